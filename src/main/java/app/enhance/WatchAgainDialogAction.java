/*
 * Dialog action labelled with the watch-again error string. Pressing it calls the activity's
 * watchAgain and then dismisses the dialog, if one was passed.
 */
package app.enhance;

import android.app.Dialog;

import app.dialog.DialogAction;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

public final class WatchAgainDialogAction implements DialogAction {
   public final EnhanceImageActivity activity;

   public WatchAgainDialogAction(EnhanceImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAction(Dialog dialog) {
      EnhanceImageActivity activity = this.activity;
      // watchAgain runs before the dismiss, and runs even when dialog is null.
      activity.watchAgain();
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   @Override
   public String getLabel() {
      String label = this.activity.getString(R.string.popup_error_btn_watch_again);
      return label;
   }
}
