package task

import android.net.Uri

/** An image saved to the gallery: [savedUri] is its MediaStore entry. */
data class SaveImageTask(val savedUri: Uri)
