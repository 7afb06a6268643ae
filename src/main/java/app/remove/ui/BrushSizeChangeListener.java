/*
 * Forwards every value change of the brush-size slider to the tools view's brush-size callback,
 * passing TRUE and the value cut to an int.
 */
package app.remove.ui;

import com.google.android.material.slider.Slider;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import com.google.android.material.slider.Slider.OnChangeListener;
import ixvelio.app.remove.customview.EditToolsView;
import kotlin.jvm.internal.Intrinsics;

public final class BrushSizeChangeListener implements OnChangeListener {
    public final EditToolsView toolsView;

    public BrushSizeChangeListener(EditToolsView editToolsView) {
        this.toolsView = editToolsView;
    }

    @Override
    public final void onValueChange(Slider source, float value, boolean fromUser) {
        Slider slider = (Slider) source;
        EditToolsView this$0 = this.toolsView;
        int marker = EditToolsView.COMPANION_MARKER;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The callback field is read on each change, so a callback set after this listener was
        // attached still gets later values; while it is null the change is ignored.
        Function2<? super Boolean, ? super Integer, Unit> sizeCallback = this$0.onBrushSizeChanged;
        if (sizeCallback != null) {
            // The cast truncates, so 12.7 is sent as 12; TRUE is sent whatever fromUser says.
            sizeCallback.invoke(Boolean.TRUE, Integer.valueOf((int) value));
        }
    }
}
