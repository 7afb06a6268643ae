/*
 * Handles the primary result action for one of three owners. It either runs a dialog fragment's
 * onPrimaryClick, asks QuaroVikActivity's view model to share with code 4, or moves
 * EnhanceImageActivity's view model to a step. That step depends on whether the recover button is
 * enabled. TutorialClickListener covers the matching secondary actions for the same owners.
 */
package app.dialog;

import android.view.View;

import databinding.EnhanceBinding;

import app.enhance.EnhanceImageViewModel;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

import kotlin.Unit;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

/**
 * The action picks the owner type: 0 is SaveFinishDialogFragment, 1 is QuaroVikActivity, any
 * other value is EnhanceImageActivity.
 */
public final class ResultActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public ResultActionClickListener(Object obj, int action) {
        this.action = action;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        // Used only in the default branch, as the step chosen when the recover button is enabled.
        int defaultStep = 4;
        switch (action) {
            case 0: {
                SaveFinishDialogFragment fragment = (SaveFinishDialogFragment) owner;
                // A null callback makes the click do nothing.
                Function0<Unit> callback = fragment.onPrimaryClick;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 1: {
                QuaroVikActivity activity = (QuaroVikActivity) owner;
                activity.getViewModel().shareResult(4);
                return;
            }
            default: {
                EnhanceImageActivity activity = (EnhanceImageActivity) owner;
                EnhanceBinding binding = activity.binding;
                // Throws NullPointerException if the activity's binding has not been set yet.
                Objects.requireNonNull(binding);
                // A disabled recover button selects step 2, and an enabled one selects step 4.
                int step = !binding.btnRecover.isEnabled() ? 2 : defaultStep;
                EnhanceImageViewModel.updateStep(activity.getViewModel(), step, false, 2);
                return;
            }
        }
    }
}
