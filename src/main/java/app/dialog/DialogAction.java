/*
 * A dialog button's behavior: a label to show and an action run with the owning Dialog.
 */
package app.dialog;

import android.app.Dialog;

public interface DialogAction {
    void onAction(Dialog dialog);

    String getLabel();
}
