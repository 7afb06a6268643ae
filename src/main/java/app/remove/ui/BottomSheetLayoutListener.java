/*
 * Waits for the first layout of the view it is attached to, then detaches itself and asks the
 * BottomSheetToolsView's SlideAnimator to run its visibility animation with true and a null second
 * argument.
 */
package app.remove.ui;

import android.view.View;
import android.view.animation.DecelerateInterpolator;


import ixvelio.app.remove.customview.BottomSheetToolsView;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    public final BottomSheetToolsView sheetView;

    public BottomSheetLayoutListener(BottomSheetToolsView bottomSheetToolsView) {
        this.sheetView = bottomSheetToolsView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Only the first layout pass is needed, so the listener removes itself.
        view.removeOnLayoutChangeListener(this);
        // The animator is read from the sheet when layout happens, not when the listener is built,
        // so the animator the sheet holds at that moment is used.
        SlideAnimator bottomSheetAnimator = this.sheetView.animator;
        DecelerateInterpolator decelerateInterpolator = SlideAnimator.interpolator;
        bottomSheetAnimator.animateVisibility(true, null);
    }
}
