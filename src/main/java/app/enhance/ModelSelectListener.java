/*
 * Click handler for one enhance model button. When faces exist and no load is running, it leaves
 * the clicked button as the only disabled one among the face labels and reports the pick. It then
 * hands the model number first to the view model and then to the faces controller.
 */
package app.enhance;

import com.google.firebase.ktx.Firebase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Iterator;


import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.enhance.FacesController;
import kotlin.jvm.internal.Intrinsics;
import analytics.AnalyticsHolder;
import kotlin.Pair;
import androidx.core.os.BundleKt;

public final class ModelSelectListener implements View.OnClickListener {
   public final EnhanceImageActivity this$0;
   public final int model;

   public ModelSelectListener(EnhanceImageActivity activity, int model) {
      this.this$0 = activity;
      this.model = model;
   }

   @Override
   public final void onClick(View view) {
      EnhanceImageActivity activity = this.this$0;
      int model = this.model;
      // With no detected faces, or while loading, the click does nothing, so the buttons keep
      // their earlier enabled state.
      if (!activity.getViewModel().state.getValue().faces.isEmpty() && !activity.getViewModel().loading.getValue().booleanValue()) {
         // Enable every model button except the one just picked
         Iterator<? extends TextView> iterator = activity.faceLabels.iterator();
         while (iterator.hasNext()) {
            iterator.next().setEnabled(true);
         }
         // Disabling after the loop matters: in the reverse order the loop would re-enable the
         // clicked button if it is among faceLabels.
         view.setEnabled(false);
         Bundle bundle = new Bundle();
         // The bundle carries the int model under the key "model" and is passed with the event
         // name to the object from AnalyticsHolder.getAnalytics.
         Pair[] pairs = new Pair[1];
         Integer integer = model;
         pairs[0] = new Pair<>("model", integer);
         bundle.putAll(BundleKt.bundleOf(pairs));
         AnalyticsHolder.getAnalytics(Firebase.INSTANCE).a.d(null, "EDITOR_ENHANCE_CLICK_MODEL", bundle, false, true, null);
         activity.getViewModel().selectModel(model);
         FacesController faceController = activity.faceController;
         // faceController is not set by construction, and reading it unset throws
         // UninitializedPropertyAccessException. The line after the call is never reached.
         if (faceController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("faceController");
            throw null;
         }
         faceController.setSelectedModel(model);
      }
   }
}
