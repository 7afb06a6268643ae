/*
 * Carries out one click action, chosen by an int fixed at construction, and casts the stored
 * target to the class that action needs on each click. Most actions follow one path. They make
 * sure AnalyticsHolder.analytics exists, hand it a fixed event name with an empty Bundle through
 * analytics.a.d, then call into the target's dialog, screen or view model. The analytics instance
 * is created once, on first need, and then reused by this and the package's other click listeners,
 * which run the same check. Type 0 and the default path send no event.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.i0_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import home.HomeViewModel;

import app.dialog.LimitDownloadDialog;


import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.network.model.ObjectType;
import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

/**
 * Click listener shared by six targets, picked by type. 0 is DetectedObjectsView, 1
 * LimitDownloadDialog, 2 PelroLiaActivity, 3 EditPhotoActivity and 4 HomeActivity. Any
 * other type needs a SettingActivity. A target of the wrong class throws ClassCastException on the
 * cast.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Held strongly for the listener's lifetime, unlike the weak references in ClipDrawableTask.
     * The activity, dialog or view stays reachable while a view keeps this listener.
     */
    public final Object target;

    public MenuClickListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * The cast happens on each click, not in the constructor, so a mismatched target fails only
     * when clicked.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0: {
                DetectedObjectsView objectsView = (DetectedObjectsView) obj;
                int classInit = DetectedObjectsView.CLASS_INIT;
                // A null target passes the cast but fails this check.
                Intrinsics.checkNotNullParameter(objectsView, "this$0");
                ObjectType selectedType = objectsView.selectedType;
                ObjectType person = ObjectType.person;
                // Only react when the type actually changes.
                if (selectedType != person) {
                    // The callback runs while selectedType still holds the old value, because
                    // selectType comes after it.
                    Function0<Unit> callback = objectsView.onPersonTypeClick;
                    if (callback != null) {
                        callback.invoke();
                    }
                    objectsView.selectType(person);
                }
                return;
            }
            case 1: {
                LimitDownloadDialog dialog = (LimitDownloadDialog) obj;
                int classInit = LimitDownloadDialog.CLASS_INIT;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Bundle bundle = new Bundle();
                // The first check skips the lock once the instance exists. The second check, under
                // AnalyticsHolder.lock, stops two threads that both saw null from each creating
                // one.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // Throws NullPointerException if getInstance left the field null.
                Intrinsics.checkNotNull(analytics);
                analytics.a.d(null, "POPUP_LIMIT_DOWNLOAD_CLICK_WATCH_ADS", bundle, false, true, null);
                // Dismiss is requested before onWatchAdsClick runs.
                dialog.dismiss();
                Function0<Unit> callback = dialog.onWatchAdsClick;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 2: {
                PelroLiaActivity activity = (PelroLiaActivity) obj;
                PelroLiaActivity.Companion companion = PelroLiaActivity.Companion;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The view model hears of the click before the event is sent.
                activity.getViewModel().onTutorialButtonClick();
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
                analytics.a.d(null, "TUTORIAL_VIEW_ANIME_STYLE_PICKER_CLICK_BUTTON", bundle, false, true, null);
                return;
            }
            case 3: {
                EditPhotoActivity activity = (EditPhotoActivity) obj;
                int classInit = EditPhotoActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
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
                analytics.a.d(null, "TUTORIAL_VIEW_AUTO_AI_CLICK_DISMISS", bundle, false, true, null);
                // Here the event is sent before the tutorial is dismissed.
                // PermissionAndTutorialClickListener's default path also dismisses this tutorial,
                // but it sends a different event.
                activity.dismissAutoAiTutorial();
                return;
            }
            case 4: {
                HomeActivity activity = (HomeActivity) obj;
                int classInit = HomeActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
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
                // TutorialClickListener's default path sends this same event name but launches no
                // DismissContentCoroutine.
                analytics.a.d(null, "TUTORIAL_VIEW_ADD_PHOTO_CLICK_DISMISS", bundle, false, true, null);
                activity.dismissAddPhotoTutorial();
                HomeViewModel viewModel = activity.getViewModel();
                // The coroutine runs in viewModelScope, so it is cancelled if the view model is
                // cleared. onTutorialDismissed is called as soon as the launch call returns.
                app.util.Coroutines.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), null, 0, new HomeViewModel.DismissContentCoroutine(viewModel, null), 3, null);
                activity.getViewModel().onTutorialDismissed();
                return;
            }
            default: {
                Activity activity = (SettingActivity) obj;
                int classInit = SettingActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Started from the activity's own context, so no new-task flag is needed. The
                // source extra is set to setting_premium_banner.
                Intent intent = new Intent(activity, PremiumPlanActivity.class);
                intent.putExtra("source", "setting_premium_banner");
                activity.startActivity(intent);
                return;
            }
        }
    }
}
