package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.remove.ui.BrushBitmapCoroutine
import app.remove.ui.BrushChangeFunction
import app.remove.ui.MaskSelectFunction
import app.remove.ui.PadTouchListener
import com.otaliastudios.zoom.ZoomLayout
import databinding.DrawingPadBinding
import ixvelio.app.remove.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.math.hypot

/**
 * The editor's pad: pinch to zoom and pan the photo; in brush mode one finger paints, in auto-AI mode a tap
 * picks a detected object. The drawing itself is [DrawingPadBinding.drawingView].
 */
class IxveLioPadView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ZoomLayout(context, attrs, defStyleAttr) {

    @JvmField
    val binding: DrawingPadBinding

    @JvmField
    var editMode: EditToolsView.Mode = EditToolsView.Mode.AUTO_AI

    /** Set after the editor was reset: the next photo is shown unzoomed. */
    var isCleared = true

    /** Told when a tap selects (true) or deselects (false) an object. */
    var toggleMaskSelect: ((String, Boolean) -> Unit)? = null

    /** Told when the brush strokes changed. */
    var onBrushChange: (() -> Unit)? = null

    private var brushSize = 40f
    private var stroking = false
    private var downX = 0f
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.drawing_pad, this, false) as FrameLayout
        addView(root)
        binding = DrawingPadBinding(root, root.findViewById(R.id.drawingView))
        @Suppress("UNCHECKED_CAST")
        binding.drawingView.onMaskSelect = MaskSelectFunction(this) as (String, Boolean) -> Unit
        @Suppress("UNCHECKED_CAST")
        binding.drawingView.onStrokesChanged = BrushChangeFunction(this) as () -> Unit
        setOnTouchListener(PadTouchListener(this))
    }

    fun setImageBitmap(bitmap: Bitmap) {
        binding.drawingView.setImage(bitmap)
        if (isCleared) {
            zoomTo(1f, false)
            isCleared = false
        }
    }

    fun setBrushSize(size: Int) {
        brushSize = size.toFloat()
        binding.drawingView.brushSize = brushSize
    }

    /** Drops the object selection. */
    fun clearState() {
        binding.drawingView.selectedMaskIds.clear()
        binding.drawingView.invalidate()
    }

    /** The selected objects that are still in the photo. */
    fun getSelectedIds(): List<String> {
        val drawing = binding.drawingView
        return drawing.selectedMaskIds.filter { it !in drawing.deletedMaskIds }
    }

    /** The types of [getSelectedIds], in the same order. */
    fun getSelectedObjectTypes(): List<String> {
        val objects = binding.drawingView.detectedObjects
        return getSelectedIds().mapNotNull { id -> objects.firstOrNull { it.maskId == id }?.type }
    }

    /** Hands [onResult] the brushed area as a mask the size of the photo, or null when nothing is brushed. */
    fun getSelectionBitmap(onResult: (Bitmap?) -> Unit) {
        scope.launch { BrushBitmapCoroutine(binding.drawingView, onResult).getBrushBitmap() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The zoom engine measures its content unbounded; the drawing fills the pad and fits the photo itself
        binding.root.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY)
        )
    }

    // The touch listener sees the gesture before the zoom engine; taking every event keeps the whole gesture here.
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        super.onTouchEvent(ev)
        return true
    }

    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    private fun onPadTouch(event: MotionEvent) {
        val drawing = binding.drawingView
        // Pad coordinates to the drawing's, through the current zoom and pan
        val inverse = Matrix()
        engine.matrix.invert(inverse)
        val point = floatArrayOf(event.x, event.y)
        inverse.mapPoints(point)
        val action = event.actionMasked
        if (editMode == EditToolsView.Mode.BRUSH) {
            if (event.pointerCount > 1 || action == MotionEvent.ACTION_CANCEL) {
                // A second finger zooms instead: the stroke it began is dropped
                if (stroking) drawing.brushTouch(MotionEvent.ACTION_CANCEL, point[0], point[1], 0f)
                stroking = false
                return
            }
            when (action) {
                MotionEvent.ACTION_DOWN -> stroking = true
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> if (!stroking) return
                else -> return
            }
            drawing.brushTouch(action, point[0], point[1], inverse.mapRadius(brushSize))
            if (action == MotionEvent.ACTION_UP) stroking = false
        } else {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                }
                MotionEvent.ACTION_UP -> if (hypot(event.x - downX, event.y - downY) < touchSlop) {
                    drawing.selectAt(point[0], point[1])
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun handleTouch(pad: IxveLioPadView, view: View, event: MotionEvent) {
            pad.onPadTouch(event)
        }
    }
}
