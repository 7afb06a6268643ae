/*
 * Waits for the next layout of a view, then parks it off-screen along the SlideAnimator's edge and
 * hides it. It is used when the view has not been laid out at construction, since its size, which
 * the offset needs, is not known until then.
 */
package app.remove.ui;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;


public final class OneShotLayoutListener implements View.OnLayoutChangeListener {
    public final SlideAnimator owner;

    public OneShotLayoutListener(SlideAnimator slideAnimator) {
        this.owner = slideAnimator;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removed first so the work runs once, on the first layout only.
        view.removeOnLayoutChangeListener(this);
        SlideAnimator slideAnimator = this.owner;
        View targetView = slideAnimator.view;
        SlideAnimator.Edge edge = slideAnimator.edge;
        // The offset is computed from the laid-out size; a view 200 wide on the RIGHT edge with an
        // 8 margin is moved 208 along X.
        SlideAnimator.applyTranslation(slideAnimator, targetView, edge.axis, edge.computeOffset(view));
        // GONE comes after the translation, so a later animateVisibility(true) slides in from the
        // edge.
        this.owner.view.setVisibility(View.GONE);
    }
}
