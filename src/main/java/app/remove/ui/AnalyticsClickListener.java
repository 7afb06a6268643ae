/*
 * Click listener shared by several views, where the action code picks which handler runs and owner
 * is cast to the type that handler needs. Action 0 hides a tool sheet and reports the anime tool
 * to the sheet's listener. Action 1 records a close event and dismisses a download-limit dialog.
 * Every other code records a feedback event on the settings screen and hands the activity, an
 * address and a subject to AppUtils.sendEmail. Both analytics paths share one FirebaseAnalytics
 * instance held in AnalyticsHolder and created on first use.
 */
package app.remove.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.LimitDownloadDialog;
import app.util.AppUtils;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.screen.setting.SettingActivity;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

public final class AnalyticsClickListener implements View.OnClickListener {
    // Selects which click handler runs; owner is the object it acts on.
    public final int action;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // If owner does not have the type the chosen case expects, the cast in that case throws
        // ClassCastException.
        switch (this.action) {
            case 0: {
                BottomSheetToolsView toolsView = (BottomSheetToolsView) this.owner;
                BottomSheetToolsView.Tool tool = BottomSheetToolsView.Tool.ANIME;
                // The sheet is told to hide before its listener hears which tool was picked.
                toolsView.hide();
                BottomSheetToolsView.Listener listener = toolsView.listener;
                // With no listener set, the click only hides the sheet.
                if (listener != null) {
                    listener.onToolSelected(tool);
                }
                return;
            }
            case 1: {
                LimitDownloadDialog dialog = (LimitDownloadDialog) this.owner;
                Bundle bundle = new Bundle();
                // Lazily creates the shared FirebaseAnalytics instance.
                if (AnalyticsHolder.analytics == null) {
                    // Double-checked locking: the second null test inside the lock keeps two
                    // threads that both saw null from building two instances.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // The close event name and the empty bundle go to analytics.a.d before the dialog
                // is dismissed.
                analytics.a.d(null, "POPUP_LIMIT_DOWNLOAD_CLICK_CLOSE", bundle, false, true, null);
                dialog.dismiss();
                return;
            }
            default: {
                // Any action code other than 0 or 1 ends here, so owner must then be a
                // SettingActivity.
                Activity activity = (SettingActivity) this.owner;
                Bundle bundle = new Bundle();
                // Lazily creates the shared FirebaseAnalytics instance.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.a.d(null, "SETTING_CLICK_FEEDBACK", bundle, false, true, null);
                // The format argument is the app's version name.
                String subject = activity.getString(R.string.rating_email_subject, "3.5.1");
                AppUtils.sendEmail(activity, "support@mail.example", subject);
                return;
            }
        }
    }

    /**
     * Nothing checks here that owner matches the action code; a mismatch only shows up when the
     * view is clicked.
     */
    public AnalyticsClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
