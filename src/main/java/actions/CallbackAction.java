package actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * End action of a slide that showed its view (SlideAnimator, kind 1): tells the callback, if any, that the view is
 * now shown.
 */
public final class CallbackAction implements Runnable {
    public final Function1<? super Boolean, Unit> callback;
    public final int kind;

    public CallbackAction(Function1<? super Boolean, Unit> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
    }
}
