package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The add-photo button. Each tap gives its icon a quarter turn (the "+" lands as it started), as feedback while the
 * storage permission is asked and the tools sheet opens; {@link #reset()} stops a turn under way and puts the icon
 * back at rest, as Home does when the permission is refused.
 */
public final class RotationFloatingActionButton extends FloatingActionButton {
    private static final float TURN = 90f;
    private static final long TURN_DURATION = 300L;

    public RotationFloatingActionButton(Context context) {
        super(context);
    }

    public RotationFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotationFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        animate().cancel();
        setRotation(0f);
        animate().rotation(TURN).setDuration(TURN_DURATION).setInterpolator(new DecelerateInterpolator()).start();
        return super.performClick();
    }

    /** Stops a turn under way and puts the button back at rest. */
    public void reset() {
        animate().cancel();
        setRotation(0f);
    }
}
