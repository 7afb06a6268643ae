package app.remove.ui;

import com.google.android.material.slider.Slider;

import callbacks.Callback2;
import results.VoidResult;
import sliderevents.SliderTouchListener;
import ixvelio.app.remove.customview.EditToolsView;

/**
 * Touch start reports TRUE and touch end reports FALSE, each with the slider's current value
 * truncated to int.
 */
public final class BrushSizeTouchListener implements SliderTouchListener {
    public final EditToolsView toolsView;

    public BrushSizeTouchListener(EditToolsView editToolsView) {
        this.toolsView = editToolsView;
    }

    @Override
    public void onStartTouch(Object source) {
        Slider slider = (Slider) source;
        // When no callback is set, the touch is ignored.
        Callback2<Boolean, Integer, VoidResult> onBrushSizeChanged = this.toolsView.getOnBrushSizeChanged();
        if (onBrushSizeChanged != null) {
            onBrushSizeChanged.invoke(Boolean.TRUE, Integer.valueOf((int) slider.getValue()));
        }
    }

    @Override
    public void onStopTouch(Object source) {
        Slider slider = (Slider) source;
        Callback2<Boolean, Integer, VoidResult> onBrushSizeChanged = this.toolsView.getOnBrushSizeChanged();
        if (onBrushSizeChanged != null) {
            onBrushSizeChanged.invoke(Boolean.FALSE, Integer.valueOf((int) slider.getValue()));
        }
    }
}
