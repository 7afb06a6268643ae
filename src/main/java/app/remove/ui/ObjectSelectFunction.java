package app.remove.ui;


import ixvelio.app.remove.customview.DetectedObjectsView;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards a mask id and selection flag to the view's onObjectSelect. The callback is read on each
 * call, so replacing it later takes effect.
 */
public final class ObjectSelectFunction extends ug.j_2 implements tg.p_2 {
    public final DetectedObjectsView objectsView;

    public ObjectSelectFunction(DetectedObjectsView detectedObjectsView) {
        super(2);
        this.objectsView = detectedObjectsView;
    }

    @Override
    public Object o(Object string, Object bool) {
        String maskId = (String) string;
        // A null flag throws on unboxing.
        boolean isSelect = (boolean) ((Boolean) bool);
        Intrinsics.checkNotNullParameter(maskId, "maskId");
        tg.p_2<String, Boolean, ig.l_2> onObjectSelect = this.objectsView.getOnObjectSelect();
        if (onObjectSelect != null) {
            onObjectSelect.o(maskId, Boolean.valueOf(isSelect));
        }
        return ig.l_2.a;
    }
}
