/*
 * Touch listener that hands each event to the pad view's static handleTouch, together with the pad
 * and the touched view.
 */
package app.remove.ui;

import android.view.MotionEvent;
import android.view.View;

import ixvelio.app.remove.customview.IxveLioPadView;

public final class PadTouchListener implements View.OnTouchListener {
    public final IxveLioPadView padView;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        IxveLioPadView.handleTouch(this.padView, view, motionEvent);
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }

    public PadTouchListener(IxveLioPadView ixveLioPadView) {
        this.padView = ixveLioPadView;
    }
}
