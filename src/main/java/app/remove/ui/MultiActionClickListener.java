/*
 * Click handler for three targets picked by kind: the tools view switches to its auto mode, the
 * rating dialog closes, or the editor leaves its tutorial and taps the brush tool. The rating and
 * tutorial branches first make sure the shared analytics instance in AnalyticsHolder exists. The
 * target must be of the type its kind expects, or the cast throws.
 */
package app.remove.ui;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.dialog.RateAppDialog;
import com.google.firebase.FirebaseApp;
import databinding.EditPhotoBinding;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditToolsView this$0 = (EditToolsView) this.target;
                int marker = EditToolsView.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // 4 is INVISIBLE, so the manual controls keep their layout space while hidden; 0
                // makes the auto controls VISIBLE. Both happen before the mode update below.
                this$0.getBinding().manualGroup.setVisibility(4);
                this$0.getBinding().autoGroup.setVisibility(0);
                // The mode is set before updateToolMode so the refresh works from AUTO_AI.
                this$0.toolMode = EditToolsView.Mode.AUTO_AI;
                this$0.updateToolMode();
                return;
            case 1:
                androidx.fragment.app.DialogFragment dialog = (RateAppDialog) this.target;
                RateAppDialog.Companion companion = RateAppDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Bundle bundle = new Bundle();
                // Lazily create the shared analytics instance
                if (AnalyticsHolder.analytics == null) {
                    // The first check skips the lock once the instance exists; the second, inside
                    // the lock, stops two threads that both saw null from each creating one.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                // Throws if the instance is still null, so nothing below runs with a missing
                // instance.
                Intrinsics.checkNotNull(firebaseAnalytics);
                firebaseAnalytics.a.d(null, "POPUP_RATE_APP_CLICK_CLOSE", bundle, false, true, null);
                // The dialog is dismissed after the analytics call.
                dialog.dismiss();
                return;
            default:
                EditPhotoActivity activity = (EditPhotoActivity) this.target;
                int activityMarker = EditPhotoActivity.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The tutorial is closed before the brush tool is clicked, so that tap reaches the
                // tools view with the tutorial gone.
                activity.closeTutorial();
                Bundle bundle2 = new Bundle();
                // Same double-checked creation of the shared instance as in the rating branch.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics firebaseAnalytics2 = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(firebaseAnalytics2);
                firebaseAnalytics2.a.d(null, "TUTORIAL_VIEW_BRUSH_CLICK_SPOTLIGHT", bundle2, false, true, null);
                EditPhotoBinding editPhotoBinding = activity.binding;
                if (editPhotoBinding != null) {
                    // performClick runs whatever click handling the brush view has, as a real tap
                    // would.
                    editPhotoBinding.toolsView.getBrushView().performClick();
                    return;
                } else {
                    // binding is still unset; this throws, so the throw null below is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
        }
    }
}
