/*
 * Click listener where the action code chooses one of five handlers and owner is cast to the type
 * that handler expects. Action 0 hides a tool sheet and reports the restyle tool. Action 1
 * dismisses a confirm dialog, and action 2 calls the photo editor's close handler. Action 3 tracks
 * quick taps on the home screen and opens the developer screen. Any other code records a FAQ event
 * and opens the FAQ address from resources. The analytics path uses the shared FirebaseAnalytics
 * instance that AnalyticsHolder builds on first use.
 */
package app.remove.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.ConfirmDialog;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.screen.developer.DeveloperActivity;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

public final class HomeClickListener implements View.OnClickListener {
    // Selects which click handler runs; owner is the object it acts on.
    public final int action;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A cast in the chosen case throws ClassCastException if owner has the wrong type for the
        // action.
        switch (this.action) {
            case 0: {
                BottomSheetToolsView toolsView = (BottomSheetToolsView) this.owner;
                BottomSheetToolsView.Tool tool = BottomSheetToolsView.Tool.RESTYLE;
                toolsView.hide();
                BottomSheetToolsView.Listener listener = toolsView.listener;
                if (listener != null) {
                    listener.onToolSelected(tool);
                }
                return;
            }
            case 1: {
                ConfirmDialog dialog = (ConfirmDialog) this.owner;
                dialog.dismiss();
                return;
            }
            case 2: {
                EditPhotoActivity activity = (EditPhotoActivity) this.owner;
                activity.onCloseClicked();
                return;
            }
            case 3: {
                HomeActivity activity = (HomeActivity) this.owner;
                // The two literals differ, so equals is false and this block always runs.
                if (!"PROD".equals("STAG")) {
                    // Counts taps that follow each other within half a second.
                    if (System.currentTimeMillis() - activity.lastTapTime < 500L) {
                        // Example: taps at 0 ms and 300 ms give a count of 2; a third tap at 900
                        // ms comes 600 ms after the last one and resets the count to 1.
                        activity.tapCount++;
                    } else {
                        activity.tapCount = 1;
                    }
                    // The time is stored after the comparison so each tap is measured against the
                    // one before it.
                    activity.lastTapTime = System.currentTimeMillis();
                    int tapCount = activity.tapCount;
                    // The developer screen is started on every tap, whatever the count.
                    activity.startActivity(new Intent(activity, DeveloperActivity.class));
                }
                return;
            }
            default: {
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
                analytics.a.d(null, "SETTING_CLICK_FAQ", bundle, false, true, null);
                // An ACTION_VIEW intent lets the system choose an app to open the address read
                // from resources.
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getString(R.string.faq_url)));
                // startActivity throws when no app can handle the intent; the catch turns that
                // into a silent no-op.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Ignored when the link cannot be opened.
                }
                return;
            }
        }
    }

    public HomeClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
