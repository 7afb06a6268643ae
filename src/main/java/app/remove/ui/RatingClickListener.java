/*
 * Click handler for three targets picked by kind. Kind 0 runs the tools view's action callback.
 * Kind 1 submits the rating dialog: a 5 opens the store page, 1 to 4 opens a feedback email, and
 * both mark the rating as submitted in preferences; without a rating it only shows a toast. Other
 * kinds dismiss a bottom sheet. A target of the wrong type fails its cast.
 */
package app.remove.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import app.dialog.RateAppDialog;
import app.util.AppUtils;
import bottomsheets.ClosableBottomSheet;
import kotlin.jvm.functions.Function0;
import com.google.firebase.FirebaseApp;
import kotlin.Unit;
import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.EditToolsView;
import kotlin.jvm.internal.Intrinsics;

public final class RatingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RatingClickListener(Object target, int kind) {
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
                // A null action makes the click do nothing.
                Function0<Unit> action = this$0.onActionClick;
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            case 1:
                RateAppDialog dialog = (RateAppDialog) this.target;
                RateAppDialog.Companion companion = RateAppDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The rating is set elsewhere, for example to 1 or 2 by ModeOneClickListener and
                // ModeTwoClickListener.
                int rating = dialog.rating;
                if (rating == 5) {
                    Bundle bundle = new Bundle();
                    // Lazily create the shared analytics instance
                    if (AnalyticsHolder.analytics == null) {
                        // Double-checked creation: the inner null check under the lock keeps two
                        // threads from both creating the instance.
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                            }
                        }
                    }
                    FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                    Intrinsics.checkNotNull(firebaseAnalytics);
                    firebaseAnalytics.a.d(null, "POPUP_RATE_APP_CLICK_LIKE", bundle, false, true, null);
                    try {
                        // Opens the store app through a market: URI; when no activity can handle
                        // it, ActivityNotFoundException sends the same request to the web page
                        // instead. The fallback itself is not caught.
                        dialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=ixvelio.app.remove")));
                    } catch (ActivityNotFoundException unused) {
                        dialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.remove")));
                    }
                    Context appContext = IxveLioApplication.instance;
                    // An unset application instance stops the branch before the flag is written,
                    // the callback runs or the dialog closes.
                    if (appContext != null) {
                        // apply writes the submitted_rating flag asynchronously, so the click does
                        // not wait for storage.
                        appContext.getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_rating", true).apply();
                        Function0<Unit> callback = dialog.rateCallback;
                        if (callback != null) {
                            callback.invoke();
                        }
                        dialog.dismiss();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                } else if (rating > 0) {
                    Bundle bundle2 = new Bundle();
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
                    firebaseAnalytics2.a.d(null, "POPUP_RATE_APP_CLICK_DISLIKE", bundle2, false, true, null);
                    // Unlike the 5 branch, the callback runs before the instance check, so it has
                    // already run if the throw below follows.
                    Function0<Unit> callback = dialog.rateCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                    Context appContext = IxveLioApplication.instance;
                    if (appContext != null) {
                        appContext.getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_rating", true).apply();
                        Context context = dialog.requireContext();
                        // The subject is the resource string formatted with the version name.
                        String subject = dialog.getString(R.string.rating_email_subject, "3.5.1");
                        Intrinsics.checkNotNullExpressionValue(subject, "getString(R.string.ratin…BuildConfig.VERSION_NAME)");
                        // The feedback email is started with the dialog's context, before the
                        // dialog is dismissed.
                        AppUtils.sendFeedbackEmail(context, "support@feedback.example", subject);
                        dialog.dismiss();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("instance");
                    throw null;
                } else {
                    // No rating yet: 1 is a long toast, and the dialog stays open so the user can
                    // pick one.
                    Toast.makeText(dialog.requireActivity(), R.string.popup_rating_toast_no_rating, 1).show();
                    return;
                }
            default:
                BottomSheetDialogFragment sheet = (ClosableBottomSheet) this.target;
                int sheetMarker = ClosableBottomSheet.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(sheet, "this$0");
                // Dismisses the sheet, whatever the clicked view was.
                sheet.dismiss();
                return;
        }
    }
}
