/*
 * Supplies an OK button for a dialog on the result activity. The label is the common OK string,
 * and pressing it only dismisses the dialog, leaving the activity open.
 */
package quarovik;

import android.app.Dialog;

import app.dialog.DialogAction;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

public final class OkDialogCallback implements DialogAction {

    /**
     * Held only to resolve the label string.
     */
    public final QuaroVikActivity activity;

    public OkDialogCallback(QuaroVikActivity quaroVikActivity) {
        this.activity = quaroVikActivity;
    }

    @Override // app.dialog.DialogAction
    public final void onAction(Dialog dialog) {
        // A null dialog makes the action a no-op.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // app.dialog.DialogAction
    public final String getLabel() {
        String string = this.activity.getString(R.string.common_ok);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.common_ok)");
        return string;
    }
}
