/*
 * Carries out one of three click actions, chosen by an int fixed at construction, and casts the
 * stored target on each click. Type 0 runs a DetectedObjectsView's onActionClick. Type 1 sends
 * POPUP_PERMISSION_CLICK_GO_SETTING for a PermissionDialog, dismisses it and runs its
 * onPrimaryCallback. Any other value drives an EditPhotoActivity's auto AI tutorial spotlight. The
 * dialog and activity paths create AnalyticsHolder.analytics on first need, with the same locked
 * check as the other click listeners.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.PermissionDialog;

import databinding.ActivityEditPhotoBinding;


import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

public final class PermissionAndTutorialClickListener implements View.OnClickListener {
    /**
     * Every value other than 0 and 1 takes the default branch.
     */
    public final int type;
    public final Object target;

    public PermissionAndTutorialClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0: {
                DetectedObjectsView objectsView = (DetectedObjectsView) obj;
                int classInit = DetectedObjectsView.CLASS_INIT;
                Intrinsics.checkNotNullParameter(objectsView, "this$0");
                // Unlike the type-select listeners, there is no state check here: each click runs
                // the callback when one is set.
                Function0<Unit> callback = objectsView.onActionClick;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 1: {
                PermissionDialog dialog = (PermissionDialog) obj;
                int classInit = PermissionDialog.CLASS_INIT;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(analytics);
                analytics.a.d(null, "POPUP_PERMISSION_CLICK_GO_SETTING", bundle, false, true, null);
                // Dismiss is requested before onPrimaryCallback runs. TutorialClickListener's type
                // 1 on the same dialog only dismisses and runs no callback.
                dialog.dismiss();
                Function0<Unit> callback = dialog.onPrimaryCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            default: {
                EditPhotoActivity activity = (EditPhotoActivity) obj;
                int classInit = EditPhotoActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The tutorial is dismissed before binding is checked, so an unset binding still
                // leaves it dismissed when the exception is thrown.
                activity.dismissAutoAiTutorial();
                ActivityEditPhotoBinding binding = activity.binding;
                if (binding == null) {
                    // The helper always throws UninitializedPropertyAccessException, so the throw
                    // null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // The spotlight click is passed on before the event is sent.
                binding.spotlightView.onSpotlightClick();
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(analytics);
                analytics.a.d(null, "TUTORIAL_VIEW_AUTO_AI_CLICK_SPOTLIGHT", bundle, false, true, null);
                return;
            }
        }
    }
}
