/*
 * Handles two clicks, chosen by the action code. Action 0 belongs to an EnhanceTierDialog: it logs
 * a pro-tier selection event, tells the dialog's listener, and dismisses the dialog. Any other
 * value treats the owner as a HomeActivity and opens SettingActivity. The analytics instance is
 * shared through AnalyticsHolder and is created on first use, under its lock.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;


import java.util.Objects;

import androidx.core.os.BundleKt;

import kotlin.Pair;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import com.google.firebase.FirebaseApp;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public HomeClickListener(Object obj, int action) {
        this.action = action;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                EnhanceTierDialog dialog = (EnhanceTierDialog) owner;
                Bundle bundle = new Bundle();
                // bundleOf builds a one-entry bundle with tier set to "pro", and putAll copies
                // that entry into the event bundle.
                bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "pro")));
                // Lazily create the shared analytics instance
                if (AnalyticsHolder.instance == null) {
                    // Double-checked creation: the outer check skips the lock once the instance
                    // exists, and the inner check stops two threads that both saw null from each
                    // creating it.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                // Throws NullPointerException if creation still left the holder empty, instead of
                // failing inside the logging call.
                Objects.requireNonNull(analytics);
                // Only the event name and the bundle differ between this call and the other event
                // calls in these listeners.
                analytics.a.d(null, "POPUP_ENHANCE_SELECT_TIER_TAP", bundle, false, true, null);
                EnhanceTierDialog.Listener listener = dialog.listener;
                if (listener != null) {
                    // A null listener is skipped, but the dialog is dismissed either way.
                    listener.onProSelected();
                }
                dialog.dismiss();
                return;
            }
            default: {
                Activity activity = (HomeActivity) owner;
                // An explicit intent that targets SettingActivity directly.
                activity.startActivity(new Intent(activity, SettingActivity.class));
                return;
            }
        }
    }
}
