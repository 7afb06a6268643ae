package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import ixvelio.app.remove.network.model.DetectObjectModel

/**
 * The editor's drawing layer: the photo, the detected objects' masks (outlined in auto-AI mode, filled when
 * selected) and the brush strokes. Strokes are kept in image pixels, so [bitmap] lines up with the photo.
 */
class SnapDrawingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    /** A brush stroke in image pixels; an eraser stroke wipes the strokes drawn before it. */
    class Stroke(val path: Path, val width: Float, val eraser: Boolean)

    /** The strokes, oldest first. */
    val drawnPaths: MutableList<Stroke> = ArrayList()

    /** Mask id to its base64 mask and its box in this view. */
    val masks: MutableMap<String, Pair<String, RectF>> = LinkedHashMap()
    val detectedObjects: MutableList<DetectObjectModel> = ArrayList()
    val deletedMaskIds: MutableSet<String> = LinkedHashSet()

    @JvmField
    val selectedMaskIds: MutableSet<String> = LinkedHashSet()

    /** Maps image pixels into this view. */
    val transformMatrix = Matrix()

    @JvmField
    var eraserMode = false

    /** Objects are outlined and picked by tap (auto-AI mode). */
    @JvmField
    var arcSelectionMode = false

    /** The photo's bounds in its own pixels. */
    val rect = RectF()

    /** The brush diameter on screen, in pixels. */
    var brushSize = 40f

    var onMaskSelect: ((String, Boolean) -> Unit)? = null
    var onStrokesChanged: (() -> Unit)? = null

    private var image: Bitmap? = null
    private var currentStroke: Stroke? = null
    private val decodedMasks = HashMap<String, Pair<String, Bitmap?>>()
    private val imagePaint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint(Paint.FILTER_BITMAP_FLAG).apply {
        colorFilter = PorterDuffColorFilter(SELECTED_COLOR, PorterDuff.Mode.SRC_IN)
    }
    private val fillPaint = Paint().apply { color = SELECTED_COLOR }
    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = OUTLINE_COLOR
    }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        color = STROKE_COLOR
    }
    private val eraserXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    /** The brushed area the size of the photo: strokes opaque, the rest transparent; null before a photo. */
    val bitmap: Bitmap?
        get() {
            if (rect.isEmpty) return null
            val mask = Bitmap.createBitmap(rect.width().toInt(), rect.height().toInt(), Bitmap.Config.ARGB_8888)
            drawStrokes(Canvas(mask))
            return mask
        }

    fun setImage(photo: Bitmap) {
        image = photo
        rect.set(0f, 0f, photo.width.toFloat(), photo.height.toFloat())
        fitImage()
        invalidate()
    }

    /** Redraws after the strokes changed and tells the listener. */
    fun onPathsChanged() {
        invalidate()
        onStrokesChanged?.invoke()
    }

    /** A brush touch at ([x], [y]) in this view; [width] is the stroke width in this view. */
    fun brushTouch(action: Int, x: Float, y: Float, width: Float) {
        val inverse = Matrix()
        if (!transformMatrix.invert(inverse)) return
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                val path = Path().apply { moveTo(point[0], point[1]) }
                currentStroke = Stroke(path, inverse.mapRadius(width), eraserMode).also { drawnPaths.add(it) }
            }
            MotionEvent.ACTION_MOVE -> currentStroke?.path?.lineTo(point[0], point[1])
            MotionEvent.ACTION_UP -> {
                val stroke = currentStroke ?: return
                stroke.path.lineTo(point[0], point[1])
                currentStroke = null
                onPathsChanged()
                return
            }
            MotionEvent.ACTION_CANCEL -> {
                currentStroke?.let { drawnPaths.remove(it) }
                currentStroke = null
            }
        }
        invalidate()
    }

    /** In auto-AI mode, toggles the smallest object under ([x], [y]) and reports it. */
    fun selectAt(x: Float, y: Float) {
        if (!arcSelectionMode) return
        val hit = masks.entries
            .filter { it.key !in deletedMaskIds && it.value.second.contains(x, y) }
            .minByOrNull { it.value.second.width() * it.value.second.height() } ?: return
        val maskId = hit.key
        val selected = maskId !in selectedMaskIds
        if (selected) selectedMaskIds.add(maskId) else selectedMaskIds.remove(maskId)
        invalidate()
        onMaskSelect?.invoke(maskId, selected)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    /** Fits the photo into the view (centred) and moves the objects' boxes along. */
    private fun fitImage() {
        if (rect.isEmpty || width == 0 || height == 0) return
        transformMatrix.setRectToRect(rect, RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER)
        for (model in detectedObjects) {
            if (model.box.size < 4) continue
            val box = RectF(model.box[0], model.box[1], model.box[2], model.box[3])
            transformMatrix.mapRect(box)
            model.rectF = box
            masks[model.maskId] = Pair(model.mask, box)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        image?.let { canvas.drawBitmap(it, transformMatrix, imagePaint) }
        for ((maskId, value) in masks) {
            if (maskId in deletedMaskIds) continue
            val box = value.second
            if (maskId in selectedMaskIds) {
                val mask = decodeMask(maskId, value.first)
                if (mask != null) canvas.drawBitmap(mask, null, box, maskPaint) else canvas.drawRect(box, fillPaint)
            }
            if (arcSelectionMode) canvas.drawRoundRect(box, CORNER, CORNER, outlinePaint)
        }
        if (drawnPaths.isNotEmpty()) {
            val layer = canvas.saveLayer(null, null)
            canvas.concat(transformMatrix)
            drawStrokes(canvas)
            canvas.restoreToCount(layer)
        }
    }

    private fun drawStrokes(canvas: Canvas) {
        for (stroke in drawnPaths) {
            strokePaint.strokeWidth = stroke.width
            strokePaint.xfermode = if (stroke.eraser) eraserXfermode else null
            canvas.drawPath(stroke.path, strokePaint)
        }
    }

    private fun decodeMask(maskId: String, mask: String): Bitmap? {
        val cached = decodedMasks[maskId]
        if (cached != null && cached.first == mask) return cached.second
        val decoded = runCatching {
            val bytes = Base64.decode(mask, Base64.DEFAULT)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }.getOrNull()
        decodedMasks[maskId] = Pair(mask, decoded)
        return decoded
    }

    private companion object {
        const val SELECTED_COLOR = 0x991E6FD9.toInt()
        const val OUTLINE_COLOR = 0xFFFFFFFF.toInt()
        const val STROKE_COLOR = 0x99F23C3C.toInt()
        const val CORNER = 12f
    }
}
