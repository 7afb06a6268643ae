package app.remove.ui;

import com.google.android.material.slider.Slider;

import callbacks.Callback2;
import results.VoidResult;
import sliderevents.SliderChangeListener;
import ixvelio.app.remove.customview.EditToolsView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards every slider value change with TRUE, the same flag onStartTouch sends.
 */
public final class BrushSizeChangeListener implements SliderChangeListener {
    public final EditToolsView toolsView;

    public BrushSizeChangeListener(EditToolsView editToolsView) {
        this.toolsView = editToolsView;
    }

    @Override
    public final void onValueChange(Object source, float value, boolean fromUser) {
        Slider slider = (Slider) source;
        EditToolsView this$0 = this.toolsView;
        int marker = EditToolsView.COMPANION_MARKER;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Callback2<? super Boolean, ? super Integer, VoidResult> sizeCallback = this$0.onBrushSizeChanged;
        if (sizeCallback != null) {
            // The float value is truncated toward zero, so 12.9 becomes 12.
            sizeCallback.invoke(Boolean.TRUE, Integer.valueOf((int) value));
        }
    }
}
