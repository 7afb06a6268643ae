/*
 * Recomputes the offsets of M0 from the c_2 view's width, M0's size and O0 whenever the observed
 * view changes size while M0 is showing.
 */
package app.ui.support;

import android.view.View;

public final class PlayerLayoutListener implements View.OnLayoutChangeListener {
    public final androidx.media3.ui.c_2 playerView;

    public PlayerLayoutListener(androidx.media3.ui.c_2 playerView) {
        this.playerView = playerView;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        androidx.media3.ui.c_2 playerView = this.playerView;
        // Reposition the open popup when the size changed.
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && playerView.M0.isShowing()) {
            playerView.s();
            // s() runs before these sizes are read. Example: width 1080, M0 width 400 and O0 24
            // give x 656; M0 height 300 gives y -324.
            int x = playerView.getWidth() - playerView.M0.getWidth() - playerView.O0;
            int y = -playerView.M0.getHeight() - playerView.O0;
            playerView.M0.update(view, x, y, -1, -1);
        }
    }
}
