package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The add-photo button. Each tap turns its icon a quarter of the way round (the "+" becomes an "x" while the
 * tools sheet it opens is up) and the next tap turns it back; {@link #reset()} returns it to rest, as Home does
 * when the storage permission is refused and the sheet never opens.
 */
public final class RotationFloatingActionButton extends FloatingActionButton {
    private static final float OPEN_ROTATION = 45f;
    private static final long ROTATION_DURATION = 200L;

    private boolean open;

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
        open = !open;
        rotateTo(open ? OPEN_ROTATION : 0f);
        return super.performClick();
    }

    /** Turns the button back to rest. */
    public void reset() {
        open = false;
        rotateTo(0f);
    }

    private void rotateTo(float rotation) {
        animate().cancel();
        animate().rotation(rotation).setDuration(ROTATION_DURATION).setInterpolator(new DecelerateInterpolator()).start();
    }
}
