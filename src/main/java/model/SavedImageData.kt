package model

import android.net.Uri

/** A saved result: [savedUri] is the gallery copy, [editUri] a private copy another tool can open. */
data class SavedImageData(val savedUri: Uri?, val editUri: Uri?)
