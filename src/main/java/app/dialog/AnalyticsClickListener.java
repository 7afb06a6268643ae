/*
 * One click handler serves several screens: the int type fixed at construction picks the branch,
 * and target is cast to the class that branch expects, so a mismatched pair throws
 * ClassCastException on click. Types 0 to 3 cover an announcement dialog, a share dialog, an anime
 * quality dialog and the enhance screen, and any other value treats target as the premium plan
 * screen. Branches 1 to 3 share one FirebaseAnalytics instance held in AnalyticsHolder, build it
 * under AnalyticsHolder.lock if none exists yet, and pass a fixed event name to analytics.a.d
 * around closing their screen.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import anime.AnimeQualityDialog;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;

public final class AnalyticsClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; it is final, so one listener instance always takes the same
     * branch.
     */
    public final int type;
    /**
     * The screen the branch acts on; its runtime class must be the one the matching branch casts
     * to.
     */
    public final Object target;

    public AnalyticsClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                AnnouncementDialog announcementDialog = (AnnouncementDialog) target;
                int requestCode = AnnouncementDialog.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(announcementDialog, "this$0");

                // getDialog() may return null, for example when no dialog exists yet, so the
                // cancel is skipped in that case.
                Dialog dialog = announcementDialog.getDialog();
                if (dialog != null) {
                    // cancel() rather than dismiss() is what reaches AnnouncementDialog.onCancel;
                    // a plain dismiss() would leave onCancelCallback unrun.
                    dialog.cancel();
                }
                break;
            }
            case 1: {
                ShareDialogFragment shareDialog = (ShareDialogFragment) target;
                int flags = ShareDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");

                Bundle bundle = new Bundle();
                // Lazily creates the shared analytics instance.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        // The second check inside the lock stops a thread that waited here from
                        // replacing an instance another thread has just built.
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // Throws if the holder is still null, so the call below never receives a null
                // instance.
                Intrinsics.checkNotNull(analytics);
                // The event name goes to analytics.a.d with an empty bundle, and only then is the
                // share dialog dismissed.
                analytics.a.d(null, "POPUP_SHARE_APP_CLICK_CLOSE", bundle, false, true, null);
                shareDialog.dismiss();
                break;
            }
            case 2: {
                AnimeQualityDialog qualityDialog = (AnimeQualityDialog) target;
                int requestCode = AnimeQualityDialog.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(qualityDialog, "this$0");

                // Here the dismiss comes before the analytics call, the reverse of the share
                // branch; the call below uses no dialog state, so the order does not affect it.
                qualityDialog.dismiss();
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
                analytics.a.d(null, "ANIME_QUALITY_SELECTOR_CLICK_BACK", bundle, false, true, null);
                break;
            }
            case 3: {
                EnhanceImageActivity activity = (EnhanceImageActivity) target;
                int requestCode = EnhanceImageActivity.REQUEST_CODE;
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
                analytics.a.d(null, "TUTORIAL_VIEW_SELECT_MODEL_CLICK_BUTTON", bundle, false, true, null);
                // The tutorial is hidden only after the analytics call returns, so an exception
                // there leaves it showing.
                activity.hideTutorial();
                break;
            }
            // Catch-all: every type other than 0 to 3, negative values included, lands here, so
            // target must then be a PremiumPlanActivity.
            default: {
                PremiumPlanActivity activity = (PremiumPlanActivity) target;
                int flags = PremiumPlanActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // No analytics call in this branch; the click only runs the activity's back
                // handling.
                activity.onBackPressed();
                break;
            }
        }
    }
}
