package subscription

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import ixvelio.app.remove.R
import java.io.File
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import selection.AnimeSelection

/**
 * Holds the anime style picked on the picker screen for the result screen, and moves the result
 * files: downloads a generated video and copies results into the gallery.
 */
class AnimeRepository(private val context: Context) {

    private val client = OkHttpClient()

    /** The current pick; the picker writes it, the result screen reads it as [settings]. */
    @JvmField
    var selection = AnimeSelection()

    val settings: AnimeSelection get() = selection

    /** Downloads the video at [url] into the cache and returns its path. */
    fun downloadVideo(url: String): String? {
        val file = File(File(context.cacheDir, "anime_videos").apply { mkdirs() }, "video_${System.currentTimeMillis()}.mp4")
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Video download failed: HTTP ${response.code()}")
            val body = response.body() ?: throw IOException("Video download returned no body")
            file.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
        }
        return file.absolutePath
    }

    /** Copies the video at [path] into the gallery (Movies) and returns where it went. */
    fun saveVideoFile(path: String): String =
        saveToGallery(path, "video/mp4", MediaStore.Video.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_MOVIES)

    /** Copies the image at [path] into the gallery (Pictures) and returns where it went. */
    fun saveImageFile(path: String): String =
        saveToGallery(path, "image/png", MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Environment.DIRECTORY_PICTURES)

    private fun saveToGallery(path: String, mimeType: String, collection: Uri, directory: String): String {
        val source = File(path)
        val folder = "$directory/${context.getString(R.string.app_name)}"
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            @Suppress("DEPRECATION")
            val target = File(File(Environment.getExternalStorageDirectory(), folder).apply { mkdirs() }, source.name)
            source.copyTo(target, overwrite = true)
            return target.absolutePath
        }
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, source.name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(collection, values) ?: throw IOException("Cannot add $path to the gallery")
        (resolver.openOutputStream(uri) ?: throw IOException("Cannot write $uri")).use { out ->
            source.inputStream().use { it.copyTo(out) }
        }
        return uri.toString()
    }
}
