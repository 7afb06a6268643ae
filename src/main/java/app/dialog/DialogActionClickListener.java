/*
 * Routes a click to one of three owners, chosen by the action code given at construction. Action 0
 * dismisses a ConfirmDialog and then runs its onConfirm. Action 1 passes a CommonDialogFragment's
 * dialog to its secondary action. Any other value opens the subscription management URL stored in
 * preferences from a PremiumPlanActivity. The owner must match the action code, or the cast throws
 * at click time.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public DialogActionClickListener(Object obj, int action) {
        this.action = action;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ConfirmDialog dialog = (ConfirmDialog) owner;
                // The dismiss happens before onConfirm runs, which is the reverse of the cancel
                // order in MultiActionClickListener.
                dialog.dismissInternal(false, false);
                Function0<Unit> onConfirm = dialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                return;
            }
            case 1: {
                CommonDialogFragment fragment = (CommonDialogFragment) owner;
                DialogAction listener = fragment.secondaryAction;
                if (listener != null) {
                    // getDialog may return null here, and that null is passed on to the listener
                    // as it is.
                    listener.onAction(fragment.getDialog());
                }
                return;
            }
            default: {
                Activity activity = (PremiumPlanActivity) owner;
                Context context = IxveLioApplication.instance;
                // Mode 0 is Context.MODE_PRIVATE. A missing key yields null, which is replaced by
                // an empty string so Uri.parse never receives null.
                String string = context.getSharedPreferences("snap_edit", 0)
                        .getString("SUBSCRIPTION_MANAGEMENT_URL", null);
                Uri uri = Uri.parse(string == null ? "" : string);
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                return;
            }
        }
    }
}
