/*
 * Forwards a mask id and a select flag to whatever onObjectSelect the DetectedObjectsView holds at
 * call time, so a later reassignment takes effect. With none set it does nothing and still returns
 * Unit.
 */
package app.remove.ui;


import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.customview.DetectedObjectsView;
import kotlin.jvm.internal.Intrinsics;

public final class ObjectSelectFunction extends Lambda implements Function2 {
    public final DetectedObjectsView objectsView;

    public ObjectSelectFunction(DetectedObjectsView detectedObjectsView) {
        super(2);
        this.objectsView = detectedObjectsView;
    }

    @Override
    public Object invoke(Object string, Object bool) {
        String maskId = (String) string;
        // A null or non-Boolean second argument throws here, before the mask id is checked.
        boolean isSelect = (boolean) ((Boolean) bool);
        Intrinsics.checkNotNullParameter(maskId, "maskId");
        Function2<String, Boolean, Unit> onObjectSelect = this.objectsView.getOnObjectSelect();
        if (onObjectSelect != null) {
            onObjectSelect.invoke(maskId, Boolean.valueOf(isSelect));
        }
        return Unit.INSTANCE;
    }
}
