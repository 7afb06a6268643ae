package mj

import android.net.Uri

/** One MediaStore image: its row id and content uri. */
data class MediaImage(@JvmField val id: Long, @JvmField val uri: Uri)
