/*
 * Forwards each animation frame's value to listener.b, cast to Float; an animator that produces
 * non-Float values makes this throw ClassCastException.
 */
package app.ui.support;

import android.animation.ValueAnimator;

public final class AnimatorValueListener implements ValueAnimator.AnimatorUpdateListener {
    public final z listener;

    public AnimatorValueListener(z listener) {
        this.listener = listener;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        z listener = this.listener;
        listener.b((Float) valueAnimator.getAnimatedValue());
    }
}
