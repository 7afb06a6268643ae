/*
 * Carries out one of four click actions, chosen by an int fixed at construction, and casts the
 * stored target on each click. Type 0 switches a DetectedObjectsView to ObjectType.other. Type 1
 * sends POPUP_PERMISSION_CLICK_CANCEL and dismisses a PermissionDialog. Type 2 answers a tap on an
 * EditPhotoActivity tutorial. Any other value dismisses a HomeActivity's add-photo tutorial. Every
 * path except type 0 sends a fixed event name with an empty Bundle through
 * AnalyticsHolder.analytics, which is created under AnalyticsHolder.lock on first need and shared
 * with the package's other click listeners.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import databinding.AutoAiTutorialBinding;

import app.dialog.PermissionDialog;


import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.network.model.ObjectType;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

public final class TutorialClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held strongly for as long as the listener lives. The cast to the type's class happens on
     * each click, so a mismatch throws ClassCastException only then.
     */
    public final Object target;

    public TutorialClickListener(Object obj, int type) {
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
                ObjectType selectedType = objectsView.selectedType;
                ObjectType other = ObjectType.other;
                // Only react when the type actually changes.
                if (selectedType != other) {
                    // The callback sees the old selectedType, because selectType runs after it.
                    // MenuClickListener's type 0 does the same for ObjectType.person.
                    Function0<Unit> callback = objectsView.onOtherTypeClick;
                    if (callback != null) {
                        callback.invoke();
                    }
                    objectsView.selectType(other);
                }
                return;
            }
            case 1: {
                // The cast still requires a PermissionDialog, though only the DialogFragment
                // dismiss is used.
                androidx.fragment.app.DialogFragment dialog = (PermissionDialog) obj;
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
                analytics.a.d(null, "POPUP_PERMISSION_CLICK_CANCEL", bundle, false, true, null);
                // Only dismisses and runs no callback, unlike the go-setting path in
                // PermissionAndTutorialClickListener.
                dialog.dismiss();
                return;
            }
            case 2: {
                EditPhotoActivity activity = (EditPhotoActivity) obj;
                int classInit = EditPhotoActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                AutoAiTutorialBinding tutorialBinding = activity.tutorialBinding;
                Boolean autoAiVisible;
                View view2;
                // autoAiVisible is true only when the tutorial binding and its view both exist and
                // the view is VISIBLE (0). INVISIBLE or GONE gives false, and a missing binding or
                // view gives null. Both false and null fail Boolean.TRUE.equals and take the brush
                // path.
                if (tutorialBinding != null && (view2 = tutorialBinding.autoAiTutorialView) != null) {
                    autoAiVisible = view2.getVisibility() == 0;
                } else {
                    autoAiVisible = null;
                }
                // The auto AI tutorial takes priority over the brush tutorial.
                if (Boolean.TRUE.equals(autoAiVisible)) {
                    // Throws UninitializedPropertyAccessException if the application instance is
                    // unset. The throw null after it is never reached.
                    Context context = IxveLioApplication.instance;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("instance");
                        throw null;
                    }
                    // Mode 0 is Context.MODE_PRIVATE. apply() updates the in-memory preferences at
                    // once and writes to disk in the background, so later reads see the flag
                    // before startAutoAiFromTutorial runs.
                    context.getSharedPreferences("snap_edit", 0).edit().putBoolean("SHOWN_AI_TUTORIAL", true)
                            .apply();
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
                    analytics.a.d(null, "TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", bundle, false, true, null);
                    // The flag and the event come first, then the auto AI run starts.
                    activity.startAutoAiFromTutorial();
                } else {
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
                    analytics.a.d(null, "TUTORIAL_VIEW_BRUSH_CLICK_BUTTON", bundle, false, true, null);
                    // The event is sent before the tutorial is dismissed. ToolsClickListener2's
                    // default path dismisses the same tutorial first and sends
                    // TUTORIAL_VIEW_BRUSH_CLICK_DISMISS.
                    activity.dismissBrushTutorial();
                }
                return;
            }
            default: {
                HomeActivity activity = (HomeActivity) obj;
                int classInit = HomeActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // This sends the same event as MenuClickListener's type 4, but here the dismiss
                // comes before the event and no DismissContentCoroutine is launched. Both paths
                // then call onTutorialDismissed.
                activity.dismissAddPhotoTutorial();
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
                analytics.a.d(null, "TUTORIAL_VIEW_ADD_PHOTO_CLICK_DISMISS", bundle, false, true, null);
                activity.getViewModel().onTutorialDismissed();
                return;
            }
        }
    }
}
