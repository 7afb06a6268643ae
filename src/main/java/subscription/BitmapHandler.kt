package subscription

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.SavedImageData
import task.SaveImageTask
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
        // A bounds-only decode returns null: only a missing stream ends here.
        (context.contentResolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, options) }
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
            inSampleSize = 1
            // Decode at the largest power-of-two reduction that still covers maxSize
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

    /** Path of the picked image the restyle screen shows and uploads. */
    fun getImagePath(): String = getCacheFile().absolutePath

    fun getImageFile(): File = getCacheFile()

    /** Writes [bitmap] to a new cache file and returns its path, or null when it cannot be written. */
    suspend fun cacheBitmap(bitmap: Bitmap): String? = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "result_${System.nanoTime()}.png")
        val written = file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        if (written) file.absolutePath else null
    }

    suspend fun loadBitmap(path: String): Bitmap = withContext(Dispatchers.IO) {
        BitmapFactory.decodeFile(path) ?: throw IllegalArgumentException("No image at $path")
    }

    /**
     * Saves [bitmap] as a JPEG in the gallery (Pictures/[appName]) and as a private PNG another tool
     * can open next.
     */
    suspend fun saveBitmap(bitmap: Bitmap, appName: String): SavedImageData = withContext(Dispatchers.IO) {
        val name = "${appName}_${System.currentTimeMillis()}"
        val editFile = File(getImagesFolder(), "saved_edit.png")
        editFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "$name.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$appName")
            }
        }
        val savedUri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        savedUri?.let { uri ->
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        }
        SavedImageData(savedUri, Uri.fromFile(editFile))
    }

    /** The editor's preview (what it shows, scans and erases on). */
    val previewImagePath: String get() = getCacheFile().absolutePath

    /** The editor's full-size original. */
    val originalImagePath: String get() = getCachePath()

    /** The preview file the first scan or erase uploads. */
    val originalPreviewImage: File get() = getCacheFile()

    /** The image at [path] as stored (the picked photo was scaled when it was written); null when unreadable. */
    fun getScaledBitmap(path: String): Bitmap? = BitmapFactory.decodeFile(path)

    /** Width and height of the original, 0 to 0 when it cannot be read. */
    fun originalImageDimension(): Pair<Int, Int> {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(originalImagePath, options)
        return max(options.outWidth, 0) to max(options.outHeight, 0)
    }

    /** [bitmap] scaled down so its longer side is at most [maxSize]; smaller bitmaps are returned as they are. */
    fun getBitmapFitSize(bitmap: Bitmap?, maxSize: Int): Bitmap? {
        if (bitmap == null) return null
        val scale = maxSize.toFloat() / max(bitmap.width, bitmap.height)
        if (scale >= 1f) return bitmap
        return Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).roundToInt().coerceAtLeast(1),
            (bitmap.height * scale).roundToInt().coerceAtLeast(1), true)
    }

    /** Writes the base64 image [base64] to the file [name] in the images folder, for upload. */
    fun toBase(base64: String, name: String): File =
        File(getImagesFolder(), name).apply { writeBytes(Base64.decode(base64, Base64.DEFAULT)) }

    /** Writes [bitmap] in [format] to the file [name] in the images folder, for upload. */
    fun bitmapToBase(bitmap: Bitmap, name: String, format: Bitmap.CompressFormat): File =
        File(getImagesFolder(), name).apply { outputStream().use { bitmap.compress(format, 100, it) } }

    /** Saves [bitmap] to the gallery as [saveBitmap] does; null when the gallery copy could not be made. */
    suspend fun startSaveImage(bitmap: Bitmap, appName: String): SaveImageTask? =
        saveBitmap(bitmap, appName).takeIf { it.savedUri != null }
}
