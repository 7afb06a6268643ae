package app.ui.support;

import android.view.View;

import app.dialog.RateAppDialog;

/**
 * Click listener of the rating dialog's fifth star (kind 2, its only use): gives the full rating.
 */
public final class ActionDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((RateAppDialog) this.target).setRating(5);
    }
}
