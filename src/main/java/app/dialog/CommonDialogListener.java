package app.dialog;

import android.app.Dialog;

/**
 * What a CommonDialogFragment button does when tapped; the dialog passed in may be null when the
 * fragment has none.
 */
public interface CommonDialogListener {
    void onAction(Dialog dialog);
}
