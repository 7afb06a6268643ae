/*
 * Reports the slider's brush size to the tools view's brush-size callback when a drag starts and
 * when it ends. The start sends TRUE and the end sends FALSE, so the callback can tell an ongoing
 * adjustment, which BrushSizeChangeListener also flags TRUE, from the final size.
 */
package app.remove.ui;

import com.google.android.material.slider.Slider;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.google.android.material.slider.Slider.OnSliderTouchListener;
import ixvelio.app.remove.customview.EditToolsView;

public final class BrushSizeTouchListener implements OnSliderTouchListener {
    public final EditToolsView toolsView;

    public BrushSizeTouchListener(EditToolsView editToolsView) {
        this.toolsView = editToolsView;
    }

    @Override
    public void onStartTrackingTouch(Slider source) {
        Slider slider = (Slider) source;
        // Fetched through the getter each time, so a null callback simply skips the report.
        Function2<Boolean, Integer, Unit> onBrushSizeChanged = this.toolsView.getOnBrushSizeChanged();
        if (onBrushSizeChanged != null) {
            onBrushSizeChanged.invoke(Boolean.TRUE, Integer.valueOf((int) slider.getValue()));
        }
    }

    @Override
    public void onStopTrackingTouch(Slider source) {
        Slider slider = (Slider) source;
        Function2<Boolean, Integer, Unit> onBrushSizeChanged = this.toolsView.getOnBrushSizeChanged();
        if (onBrushSizeChanged != null) {
            // The value is read from the slider at release and truncated to an int, so the FALSE
            // report carries the size the drag ended on.
            onBrushSizeChanged.invoke(Boolean.FALSE, Integer.valueOf((int) slider.getValue()));
        }
    }
}
