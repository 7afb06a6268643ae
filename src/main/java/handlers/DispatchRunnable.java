package handlers;

import android.view.View;

import app.remove.ui.SlideAnimator;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * End action of a slide that hid its view (SlideAnimator, kind 5): the view, now past its edge, becomes GONE and the
 * callback, if any, is told it is hidden.
 */
public final class DispatchRunnable implements Runnable {
    public final SlideAnimator animator;
    public final Function1<? super Boolean, Unit> callback;
    public final int kind;

    public DispatchRunnable(SlideAnimator animator, Function1<? super Boolean, Unit> callback, int kind) {
        this.animator = animator;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        animator.view.setVisibility(View.GONE);
        if (callback != null) {
            callback.invoke(Boolean.FALSE);
        }
    }
}
