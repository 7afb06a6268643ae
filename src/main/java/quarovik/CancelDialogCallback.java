/*
 * Supplies the cancel button of a dialog shown over the result activity. Its label is the common
 * cancel string, and pressing it dismisses the dialog, when one is given, and then finishes the
 * activity.
 */
package quarovik;

import android.app.Dialog;

import app.dialog.DialogAction;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

public final class CancelDialogCallback implements DialogAction {

    /**
     * Used both to resolve the label string and to finish the screen.
     */
    public final QuaroVikActivity activity;

    public CancelDialogCallback(QuaroVikActivity quaroVikActivity) {
        this.activity = quaroVikActivity;
    }

    @Override // app.dialog.DialogAction
    public final void onAction(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Runs even when dialog is null, so the activity closes in either case.
        this.activity.finish();
    }

    @Override // app.dialog.DialogAction
    public final String getLabel() {
        String string = this.activity.getString(R.string.common_cancel);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.common_cancel)");
        return string;
    }
}
