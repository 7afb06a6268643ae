/*
 * Routes the results of activities launched for a result back to the screen that launched them,
 * with the type number given at construction choosing the screen. For the enhance screen, a
 * successful result's "source" extra picks the action to resume: a 4x zoom click, a download, a
 * new enhance run, or by default a click on the save button. For the image picker, a successful
 * result with the "extra_close" flag set finishes the picker.
 */
package app.enhance;

import util.BooleanUtils;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.base.observer.BaseActivity;

import databinding.EnhanceBinding;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;

public final class ActivityResultHandler implements ActivityResultCallback {
   public final int type;
   /**
    * Held as Object and cast in each branch to the activity class that branch expects, so a type
    * number paired with the wrong activity throws ClassCastException.
    */
   public final Object this$0;

   public ActivityResultHandler(BaseActivity activity, int type) {
      this.type = type;
      this.this$0 = activity;
   }

   @Override
   public final void onActivityResult(Object it) {
      int type = this.type;
      Boolean closeExtra = null;
      String source = null;
      // 0: enhance screen, otherwise the image picker
      switch (type) {
         case 0:
            {
               EnhanceImageActivity activity = (EnhanceImageActivity) this.this$0;
               ActivityResult result = (ActivityResult) it;
               // -1 is Activity.RESULT_OK. Cancelled or other results are ignored, and nothing is
               // resumed.
               if (result.getResultCode() == -1) {
                  Intent intent = result.getData();
                  if (intent != null) {
                     source = intent.getStringExtra("source");
                  }
                  if (source != null) {
                     // enhance: the 4x upscale the premium screen was opened for, now that it passes.
                     if (source.equals("select_enhance_quality")) {
                        activity.binding.vZoom4x.performClick();
                        return;
                     }
                     // The hash comparison picks the candidate branch and equals confirms it, so a
                     // different string with a colliding hash still falls through to the save
                     // click.
                     int hashCode = source.hashCode();
                     if (hashCode != -519379633) {
                        if (hashCode == 266935945 && source.equals("select_enhance_download_popup")) {
                           activity.getViewModel().downloadImage();
                           return;
                        }
                     } else if (source.equals("image_enhance_more_face_detected")) {
                        activity.getViewModel().enhance(2, true);
                        return;
                     }
                  }
                  // Reached for a null source, a missing data intent or any unmatched source. The
                  // pending action is then treated as a save, done by clicking the save button
                  // when the binding and button exist.
                  EnhanceBinding binding = activity.binding;
                  if (binding != null) {
                     TextView btnSave = binding.btnSave;
                     if (btnSave != null) {
                        btnSave.performClick();
                     }
                  }
               }
               return;
            }
         default:
            {
               Activity activity = (ImagePickerActivity) this.this$0;
               ActivityResult result = (ActivityResult) it;
               if (result.getResultCode() == -1) {
                  Intent intent = result.getData();
                  // With no data intent, the value tested stays null. Otherwise a missing extra
                  // reads as false, so the picker stays open unless the caller set extra_close to
                  // true.
                  if (BooleanUtils.isTrue(intent != null ? Boolean.valueOf(intent.getBooleanExtra("extra_close", false)) : closeExtra)) {
                     activity.finish();
                  }
               }
               return;
            }
      }
   }
}
