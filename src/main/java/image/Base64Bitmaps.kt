package image

import android.content.Context
import android.graphics.Bitmap
import app.media.decode.ImageDecoder

/** Decodes this base64 image (as the backend sends images); null when the bytes are no image. */
fun String.toBitmap(context: Context): Bitmap? = runCatching { ImageDecoder.decode(this, context) }.getOrNull()
