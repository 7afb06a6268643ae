/*
 * Dialog action labelled with the common OK string. Pressing it only dismisses the dialog and
 * leaves the enhance activity open; SetupEventCoroutine uses it as the only button of the no-faces
 * popup.
 */
package app.enhance;

import android.app.Dialog;

import app.dialog.DialogAction;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;

public final class OkDialogAction implements DialogAction {
   public final EnhanceImageActivity activity;

   public OkDialogAction(EnhanceImageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAction(Dialog dialog) {
      if (dialog != null) {
         dialog.dismiss();
      }

   }

   @Override
   public String getLabel() {
      String label = this.activity.getString(R.string.common_ok);
      return label;
   }
}
