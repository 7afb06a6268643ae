/*
 * Click listener whose action code picks one of five handlers, with owner cast to the type that
 * handler needs. Action 0 hides a tool sheet and reports the enhance tool. Action 1 dismisses a
 * confirm dialog and then runs its confirm callback. Action 2 sends a back press to a
 * PelroLiaActivity, and action 3 asks the home screen to open tool 4. Any other code records a
 * terms-of-service event and opens that address from resources. Analytics goes through the
 * FirebaseAnalytics instance that AnalyticsHolder builds on first use.
 */
package app.remove.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.ConfirmDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

public final class SettingsLinkClickListener implements View.OnClickListener {
    // Selects which click handler runs; owner is the object it acts on.
    public final int action;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                BottomSheetToolsView toolsView = (BottomSheetToolsView) this.owner;
                BottomSheetToolsView.Tool tool = BottomSheetToolsView.Tool.ENHANCE;
                toolsView.hide();
                BottomSheetToolsView.Listener listener = toolsView.listener;
                if (listener != null) {
                    listener.onToolSelected(tool);
                }
                return;
            }
            case 1: {
                ConfirmDialog dialog = (ConfirmDialog) this.owner;
                // The dialog is dismissed before the callback runs; with no callback set,
                // confirming only dismisses it.
                dialog.dismiss();
                Function0<Unit> onConfirm = dialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.invoke();
                }
                return;
            }
            case 2: {
                PelroLiaActivity activity = (PelroLiaActivity) this.owner;
                activity.onBackPressed();
                return;
            }
            case 3: {
                HomeActivity activity = (HomeActivity) this.owner;
                activity.openTool(4);
                return;
            }
            default: {
                Activity activity = (SettingActivity) this.owner;
                Bundle bundle = new Bundle();
                // Lazily creates the shared FirebaseAnalytics instance.
                if (AnalyticsHolder.analytics == null) {
                    // The inner null test keeps two threads that both saw null from creating
                    // separate instances.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // The event name and the empty bundle go to analytics.a.d before the link is
                // opened.
                analytics.a.d(null, "SETTING_CLICK_TOS", bundle, false, true, null);
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(activity.getString(R.string.terms_of_service_url)));
                // If no app can open the view intent, startActivity throws; the catch leaves the
                // screen as it is.
                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // Ignored when the link cannot be opened.
                }
                return;
            }
        }
    }

    public SettingsLinkClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
