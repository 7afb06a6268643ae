package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.material.slider.Slider
import databinding.EditToolsViewBinding
import ixvelio.app.remove.R

/**
 * The editor's tool bar: the auto-AI tab (with the detected-object count, which opens the object list) and
 * the manual tab (the brush, its size and its draw/erase mode).
 */
class EditToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** How a touch on the pad works. */
    enum class Mode { AUTO_AI, BRUSH }

    enum class Tool { BRUSH, NONE }

    val binding: EditToolsViewBinding

    @JvmField
    var toolMode = Mode.AUTO_AI

    @JvmField
    var selectedTool = Tool.NONE

    /** The brush option shown highlighted: 1 the size, 2 the draw/erase mode. */
    @JvmField
    var brushOption = 1

    /** 1 draws, 2 erases. */
    @JvmField
    var brushMode = 1

    var onModeChanged: ((Mode) -> Unit)? = null

    @JvmField
    var onToolSelected: ((Tool) -> Unit)? = null

    /** Told true for the eraser, false for drawing. */
    @JvmField
    var onBrushModeChanged: ((Boolean) -> Unit)? = null

    /** Told (showing, size): true with the size while the slider is held or moved, false when let go. */
    @JvmField
    var onBrushSizeChanged: ((Boolean, Int) -> Unit)? = null

    @JvmField
    var onActionClick: (() -> Unit)? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_edit_tools, this, false) as LinearLayout
        addView(root)
        binding = EditToolsViewBinding(
            root,
            root.findViewById(R.id.btnAutoAi),
            root.findViewById(R.id.btnManual),
            root.findViewById(R.id.autoGroup),
            root.findViewById(R.id.btnObjects),
            root.findViewById(R.id.manualGroup),
            root.findViewById(R.id.btnBrush),
            root.findViewById(R.id.brushOptions),
            root.findViewById(R.id.sizeOption),
            root.findViewById(R.id.brushSizeSlider),
            root.findViewById(R.id.modeOption),
            root.findViewById(R.id.btnDraw),
            root.findViewById(R.id.btnErase)
        )
        binding.btnAutoAi.setOnClickListener { showTab(Mode.AUTO_AI) }
        binding.btnManual.setOnClickListener { showTab(Mode.BRUSH) }
        binding.btnObjects.setOnClickListener { onActionClick?.invoke() }
        binding.btnBrush.setOnClickListener {
            // The brush toggles: a second tap puts it away
            if (selectedTool == Tool.BRUSH) {
                selectedTool = Tool.NONE
                deselectTools()
            } else {
                selectedTool = Tool.BRUSH
                brushOption = 1
                updateToolButtons()
                showBrushOptions()
            }
            onToolSelected?.invoke(selectedTool)
        }
        binding.btnDraw.setOnClickListener { changeBrushMode(1) }
        binding.btnErase.setOnClickListener { changeBrushMode(2) }
        binding.brushSizeSlider.addOnChangeListener(object : Slider.OnChangeListener {
            override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
                onBrushSizeChanged?.invoke(true, value.toInt())
            }
        })
        binding.brushSizeSlider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                onBrushSizeChanged?.invoke(true, slider.value.toInt())
            }

            override fun onStopTrackingTouch(slider: Slider) {
                onBrushSizeChanged?.invoke(false, slider.value.toInt())
            }
        })
        showGroups()
        updateToolButtons()
        updateBrushMode()
    }

    fun getOnBrushSizeChanged(): ((Boolean, Int) -> Unit)? = onBrushSizeChanged

    fun getBrushView(): View = binding.btnBrush

    /** The tutorial's spotlight on the auto-AI tab was tapped: act as the tab. */
    fun onSpotlightClick() {
        binding.btnAutoAi.performClick()
    }

    /** Shows the tabs for [toolMode] and tells the listener. */
    fun updateToolMode() {
        showGroups()
        onModeChanged?.invoke(toolMode)
    }

    fun updateToolButtons() {
        binding.btnBrush.isSelected = selectedTool == Tool.BRUSH
    }

    fun updateBrushMode() {
        binding.btnDraw.isSelected = brushMode == 1
        binding.btnErase.isSelected = brushMode == 2
    }

    fun showBrushOptions() {
        binding.sizeOption.isSelected = brushOption == 1
        binding.modeOption.isSelected = brushOption == 2
        setExpanded(true)
    }

    fun deselectTools() {
        updateToolButtons()
        setExpanded(false)
    }

    /** Shows or hides the brush options. */
    fun setExpanded(expanded: Boolean) {
        binding.brushOptions.visibility = if (expanded) View.VISIBLE else View.GONE
    }

    /** The brush back to drawing, with its first option. */
    fun resetToolState() {
        val wasErasing = brushMode == 2
        brushMode = 1
        brushOption = 1
        updateBrushMode()
        if (wasErasing) onBrushModeChanged?.invoke(false)
    }

    /** No tool chosen. */
    fun resetToolSelection() {
        selectedTool = Tool.NONE
        deselectTools()
    }

    fun updateObjectCount(count: Int) {
        binding.btnObjects.text = context.getString(R.string.editor_object_count, count)
        binding.btnObjects.isEnabled = count > 0
    }

    private fun showTab(mode: Mode) {
        toolMode = mode
        updateToolMode()
    }

    private fun showGroups() {
        val auto = toolMode == Mode.AUTO_AI
        binding.autoGroup.visibility = if (auto) View.VISIBLE else View.INVISIBLE
        binding.manualGroup.visibility = if (auto) View.INVISIBLE else View.VISIBLE
        binding.btnAutoAi.isSelected = auto
        binding.btnManual.isSelected = !auto
    }

    private fun changeBrushMode(mode: Int) {
        brushMode = mode
        updateBrushMode()
        onBrushModeChanged?.invoke(mode == 2)
    }

    companion object {
        // Read by the click listeners generated for this view.
        const val COMPANION_MARKER = 0
        const val CLASS_INIT = 0
    }
}
