/*
 * Zero-argument Kotlin function that, when invoked, calls updateImage on the stored
 * BeforeAfterView with the stored key and false, then returns Unit.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ixvelio.app.remove.customview.BeforeAfterView;

public final class BeforeAfterResetAction extends Lambda implements Function0 {
    public final BeforeAfterView slider;
    public final String key;

    public BeforeAfterResetAction(BeforeAfterView slider, String key) {
        // The arity given to Lambda is 0, matching Function0.
        super(0);
        this.slider = slider;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.slider.updateImage(this.key, false);
        return Unit.INSTANCE;
    }

}
