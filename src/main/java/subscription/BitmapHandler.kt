package subscription

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Prepares the picked photo for the features: the original and the preview the screens work on are
 * kept as `temp_*` files in the app's images folder.
 */
class BitmapHandler(private val context: Context) {

    fun getImagesFolder(): String = File(context.filesDir, "images").apply { mkdirs() }.absolutePath

    /** The image the screens process (the preview). */
    fun getCacheFile(): File = File(getImagesFolder(), "temp_preview.png")

    /** Path of the full-size original kept beside the preview. */
    fun getCachePath(): String = File(getImagesFolder(), "temp_original.png").absolutePath

    /** Width and height of the image at [uri], or null when it cannot be read. */
    fun getImageSize(uri: Uri): Pair<Int, Int>? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return null
        return if (options.outWidth > 0 && options.outHeight > 0) options.outWidth to options.outHeight else null
    }

    /** Writes the image at [uri] to [file] with its longer side at most [maxSize]; false when it cannot be read. */
    fun initBitmap(uri: Uri, maxSize: Int, file: File): Boolean = writeScaled(uri, maxSize, file, Bitmap.CompressFormat.PNG)

    /** As [initBitmap], written as JPEG for the anime upload. */
    fun initAnimeBitmap(uri: Uri, maxSize: Int, file: File): Boolean = writeScaled(uri, maxSize, file, Bitmap.CompressFormat.JPEG)

    private fun writeScaled(uri: Uri, maxSize: Int, file: File, format: Bitmap.CompressFormat): Boolean {
        val size = getImageSize(uri) ?: return false
        val longer = max(size.first, size.second)
        val options = BitmapFactory.Options().apply {
            // Decode at the largest power-of-two reduction that still covers maxSize (Options start at 0)
            inSampleSize = 1
            while (longer / (inSampleSize * 2) >= maxSize) inSampleSize *= 2
        }
        val decoded = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return false
        val scale = maxSize.toFloat() / max(decoded.width, decoded.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, (decoded.width * scale).roundToInt().coerceAtLeast(1),
                (decoded.height * scale).roundToInt().coerceAtLeast(1), true)
        } else decoded
        file.parentFile?.mkdirs()
        return file.outputStream().use { bitmap.compress(format, 95, it) }
    }
}
