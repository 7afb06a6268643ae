/*
 * A click listener whose behavior depends on kind. Kind 0 cancels the dialog of the target
 * ConfirmDialogFragment. Any other kind calls startFeature(2) on the target HomeActivity and then
 * passes the event name HOMEPAGE_CLICK_TRY_NOW, with an empty bundle, to the shared analytics
 * instance. The target must be the type its kind expects, or the cast throws ClassCastException.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.fragment.app.DialogFragment;

import analytics.AnalyticsHolder;
import ixvelio.app.remove.screen.home.HomeActivity;
import com.google.firebase.FirebaseApp;

public final class DismissOrTryListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DismissOrTryListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialogFragment fragment = (ConfirmDialogFragment) this.target;
                Dialog dialog = fragment.getDialog();
                // getDialog is null when the fragment has no dialog, so the click then does
                // nothing.
                if (dialog != null) {
                    dialog.cancel();
                }
                return;
            }
            default: {
                HomeActivity activity = (HomeActivity) this.target;
                activity.startFeature(2);
                Bundle bundle = new Bundle();
                // Double-checked initialization of the shared instance. The outer check skips the
                // lock once it is set, and the inner check stops two threads from both creating
                // it.
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.a.d(null, "HOMEPAGE_CLICK_TRY_NOW", bundle, false, true, null);
                return;
            }
        }
    }
}
