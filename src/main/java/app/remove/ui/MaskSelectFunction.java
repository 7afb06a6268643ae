/*
 * Two-argument Kotlin function that casts its arguments to a mask id string and a selected flag,
 * forwards them to the pad view's toggle-mask callback if one is set, and returns Unit.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.customview.IxveLioPadView;

public final class MaskSelectFunction extends Lambda implements Function2 {
    public final IxveLioPadView pad;

    public MaskSelectFunction(IxveLioPadView ixveLioPadView) {
        super(2);
        this.pad = ixveLioPadView;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object rawMaskId, Object rawSelected) {
        String maskId = (String) rawMaskId;
        // A null or non-Boolean second argument throws when it is cast or unboxed.
        boolean selected = ((Boolean) rawSelected).booleanValue();
        Function2<String, Boolean, Unit> toggleMaskSelect = this.pad.getToggleMaskSelect();
        if (toggleMaskSelect != null) {
            toggleMaskSelect.invoke(maskId, Boolean.valueOf(selected));
        }
        return Unit.INSTANCE;
    }
}
