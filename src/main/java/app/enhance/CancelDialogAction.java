/*
 * Dialog action labelled with the common cancel string. Pressing it dismisses the dialog, if one
 * is passed, and then finishes the enhance activity.
 */
package app.enhance;

import android.app.Dialog;

import app.dialog.DialogAction;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

public final class CancelDialogAction implements DialogAction {
   public final EnhanceImageActivity activity;

   public CancelDialogAction(EnhanceImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAction(Dialog dialog) {
      if (dialog != null) {
         dialog.dismiss();
      }

      // Runs even when dialog is null, so the screen closes either way.
      this.activity.finish();
   }

   @Override
   public String getLabel() {
      String label = this.activity.getString(R.string.common_cancel);
      return label;
   }
}
