package quarovik

import android.graphics.Bitmap
import android.net.Uri
import java.io.File
import subscription.BitmapHandler

// The anime result screen's use of BitmapHandler: the photo picked for anime (written by
// BaseViewModel.handleImageForAnime into the cache file) and the transform results.

/** Path of the photo picked for anime. */
fun BitmapHandler.defaultBitmapPath(): String = getCacheFile().absolutePath

/** file: Uri of the photo picked for anime, for the upload. */
fun BitmapHandler.createTempUri(): Uri = Uri.fromFile(getCacheFile())

/** Writes [bitmap] as a new PNG in the images folder and returns its path, or null when it cannot be written. */
fun BitmapHandler.saveBitmap(bitmap: Bitmap): String? = runCatching {
    val file = File(getImagesFolder(), "anime_${System.nanoTime()}.png")
    file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    file.absolutePath
}.getOrNull()
