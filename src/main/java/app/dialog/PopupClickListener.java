/*
 * Handles the positive action of several popups and screens, picked by the type fixed at
 * construction; target must be the class that branch casts to. Type 0 runs an announcement's close
 * callback and dismisses it, 1 opens the share chooser and stores a sharing flag, 2 selects the
 * best-look quality, 3 hides the enhance tutorial, and any other value opens the terms page from
 * the premium screen. Branches 1 to 3 and the default pass an event name and bundle to the
 * FirebaseAnalytics instance in AnalyticsHolder, creating it under AnalyticsHolder.lock if none
 * exists yet.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import analytics.AnalyticsHolder;
import anime.AnimeQualityDialog;
import types.EffectType;
import kotlin.Pair;
import kotlin.Unit;
import androidx.core.os.BundleKt;
import kotlin.jvm.functions.Function0;
import logging.Logging;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;

public final class PopupClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public PopupClickListener(Object target, int type) {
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

                // The callback runs while the dialog is still showing; dismiss() then closes it
                // without passing through onCancel, so onCancelCallback is left untouched.
                Function0<Unit> onCloseCallback = announcementDialog.onCloseCallback;
                if (onCloseCallback != null) {
                    onCloseCallback.invoke();
                }
                announcementDialog.dismiss();
                break;
            }
            case 1: {
                ShareDialogFragment shareDialog = (ShareDialogFragment) target;
                int flags = ShareDialogFragment.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(shareDialog, "this$0");

                // A plain-text send intent; the share text comes from a format string filled with
                // one argument.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.putExtra("android.intent.extra.TEXT", shareDialog.getString(R.string.popup_sharing_message, "https://photo-editor.example/link"));
                intent.setType("text/plain");
                // Wrapping the intent in createChooser makes the system show its app picker each
                // time instead of using a default app.
                shareDialog.startActivity(Intent.createChooser(intent, null));

                Bundle bundle = new Bundle();
                // Lazily creates the shared analytics instance.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        // The second check inside the lock keeps a thread that waited here from
                        // replacing an instance another thread has just built.
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(analytics);
                analytics.a.d(null, "POPUP_SHARE_APP_CLICK_SHARE", bundle, false, true, null);
                // dismissCallback runs after the chooser starts and the event call returns, but
                // before the flag is stored and the dialog dismissed.
                Function0<Unit> function0 = shareDialog.dismissCallback;
                if (function0 != null) {
                    function0.invoke();
                }

                // If the application instance was never set, Kotlin's uninitialized-property
                // exception is thrown and the throw null after it is never reached.
                Context context = IxveLioApplication.instance;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                }
                // Stores submitted_sharing = true in the snap_edit preferences; apply() updates
                // memory at once and writes to disk in the background.
                context.getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_sharing", true).apply();
                shareDialog.dismiss();
                break;
            }
            case 2: {
                AnimeQualityDialog qualityDialog = (AnimeQualityDialog) target;
                int requestCode = AnimeQualityDialog.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(qualityDialog, "this$0");

                // The effect type is set before onQualitySelected runs, so the callback already
                // sees BEST_LOOK.
                qualityDialog.getViewModel().setEffectType(EffectType.BEST_LOOK);
                Function0<Unit> function02 = qualityDialog.onQualitySelected;
                if (function02 != null) {
                    function02.invoke();
                }

                // Unlike the other branches, this event carries data: quality = "super".
                Bundle bundle = BundleKt.bundleOf(new Pair<>("quality", "super"));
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
                analytics.a.d(null, "ANIME_QUALITY_SELECTOR_SELECT_QUALITY", bundle, false, true, null);
                // Dismissed last, after both the callback and the event call.
                qualityDialog.dismiss();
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
                // Same flow as type 3 in AnalyticsClickListener, but with the dismiss event name.
                analytics.a.d(null, "TUTORIAL_VIEW_SELECT_MODEL_CLICK_DISMISS", bundle, false, true, null);
                activity.hideTutorial();
                break;
            }
            default: {
                PremiumPlanActivity activity = (PremiumPlanActivity) target;
                int flags = PremiumPlanActivity.DEFAULT_FLAGS;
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
                analytics.a.d(null, "PREMIUM_PLAN_CLICK_TERMS_AND_POLICY", bundle, false, true, null);
                // The address comes from a string resource, and a view intent lets any app that
                // handles it open the page.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(activity.getString(R.string.terms_and_policy_url)));
                try {
                    // startActivity can throw, for instance ActivityNotFoundException when no app
                    // handles the address; the click then only logs.
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    // Reports the failure to every installed logger at error level.
                    Objects.requireNonNull(Logging.Companion);
                    // Each entry in Logging.trees receives the exception; with an empty array
                    // nothing is reported.
                    Logging.Logger[] trees = Logging.trees;
                    int length = trees.length;
                    for (int index = 0; index < length; index++) {
                        trees[index].log(6, exception);
                    }
                }
                break;
            }
        }
    }
}
