/*
 * Zero-argument Kotlin function that forwards to the pad view's brush-change callback, reading it
 * at each call so a later-set callback is used, and returns Unit.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.customview.IxveLioPadView;

public final class BrushChangeFunction extends Lambda implements Function0 {
    public final IxveLioPadView pad;

    public BrushChangeFunction(IxveLioPadView ixveLioPadView) {
        super(0);
        this.pad = ixveLioPadView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function0<Unit> onBrushChange = this.pad.getOnBrushChange();
        // When no callback is set, invoking this does nothing.
        if (onBrushChange != null) {
            onBrushChange.invoke();
        }
        return Unit.INSTANCE;
    }
}
