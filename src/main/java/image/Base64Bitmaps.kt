package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Decodes this base64 image (as the backend sends images); null when the bytes are no image. */
@Suppress("UNUSED_PARAMETER")
fun String.toBitmap(context: Context): Bitmap? {
    val bytes = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
}
