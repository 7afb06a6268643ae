package app.media.decode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

/** Turns an image the backend sent as base64 (optionally as a data URI) into a bitmap. */
object ImageDecoder {
    fun decode(base64: String, context: Context): Bitmap {
        val bytes = Base64.decode(base64.substringAfter("base64,"), Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            ?: throw IllegalArgumentException("The server's image cannot be decoded")
    }
}
