/*
 * Turns the strokes of a SnapDrawingView into a black mask scaled to the view's rect, working on
 * the IO dispatcher, so onResult is called there with the mask or null.
 */
package app.remove.ui

import android.graphics.Bitmap
import android.graphics.Color
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.customview.SnapDrawingView

class BrushBitmapCoroutine(
    private val drawingView: SnapDrawingView,
    private val onResult: (Bitmap?) -> Unit
) {
    suspend fun getBrushBitmap() = withContext(Dispatchers.IO) {
        val source = drawingView.bitmap ?: return@withContext onResult(null)

        val width = source.width
        val height = source.height

        var hasContent = false

        // Every painted pixel is turned black.
        outer@ for (x in 0 until width) {
            for (y in 0 until height) {
                val pixel = source.getPixel(x, y)
                // Any non-zero pixel counts, so a half-transparent red 0x80FF0000 becomes opaque
                // black; pixels are rewritten in the view's own bitmap.
                if (pixel != Color.TRANSPARENT) {
                    hasContent = true
                    source.setPixel(x, y, Color.BLACK)
                }
            }
        }

        // A bitmap with only transparent pixels yields null, like a missing one.
        if (!hasContent) return@withContext onResult(null)

        // Target size is the rect's width and height cut to whole pixels by toInt.
        val result = Bitmap.createScaledBitmap(
            source,
            drawingView.rect.width().toInt(),
            drawingView.rect.height().toInt(),
            true
        )

        onResult(result)
    }
}
