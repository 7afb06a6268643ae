/*
 * A click listener that switches on kind. Kind 0 runs onConfirm of the target
 * ConfirmDialogFragment and then dismisses that fragment. Any other kind treats the target as an
 * EditPhotoActivity. It passes EDITOR_CLICK_BACK, with the session id in the bundle, to the shared
 * analytics instance and then performs the activity's back action. The target must match the
 * kind's expected type, or the cast fails.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import com.google.firebase.FirebaseApp;

public final class EditorBackListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public EditorBackListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConfirmDialogFragment fragment = (ConfirmDialogFragment) this.target;
                Function0<Unit> callback = fragment.onConfirm;
                if (callback != null) {
                    // The callback runs before dismissal, while the fragment is still attached.
                    callback.invoke();
                }
                fragment.dismissInternal(false, false);
                return;
            }
            default: {
                EditPhotoActivity activity = (EditPhotoActivity) this.target;
                String sessionId = activity.getSessionId();
                new Bundle();
                Bundle bundle = new Bundle();
                // A null session id is stored as an empty string, so the key is always present in
                // the bundle.
                bundle.putString("session_id", sessionId == null ? "" : sessionId);
                // The shared analytics instance is created on first use under
                // AnalyticsHolder.lock. Later clicks skip the lock.
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.a.d(null, "EDITOR_CLICK_BACK", bundle, false, true, null);
                // The back action runs only after the event is recorded.
                activity.onBackPressed();
                return;
            }
        }
    }
}
