/*
 * Dispatches a click to one of four actions by kind, casting target to the type each kind needs,
 * so a wrong target type throws ClassCastException on click. Kind 0 reads a position from the g_2
 * adapter and either passes L0 or Q0 to the control view's f, or dismisses M0. Kind 1 runs the
 * save-finished dialog's share callback. Kind 2 selects tab 1 on the anime result screen. Any
 * other kind dismisses the enhance tutorial and then sends an analytics event.
 */
package app.ui.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.SaveFinishDialogFragment;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

// Click handler whose behaviour is selected by kind.
public final class OverlayClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public OverlayClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    androidx.media3.ui.c_2.g_2 adapter = (androidx.media3.ui.c_2.g_2) this.target;
                    androidx.media3.ui.c_2 controlView = adapter.this$0;
                    // Position 0 passes L0 and 1 passes Q0; any other value, negatives included,
                    // dismisses M0. M0 is not dismissed in the first two cases.
                    int position = adapter.f();
                    if (position == 0) {
                        controlView.f(controlView.L0);
                    } else if (position == 1) {
                        controlView.f(controlView.Q0);
                    } else {
                        controlView.M0.dismiss();
                    }
                    return;
                }
            case 1:
                {
                    SaveFinishDialogFragment dialog = (SaveFinishDialogFragment) this.target;
                    // Unlike a dismiss action, this leaves the dialog open; a null share callback
                    // makes the click a no-op.
                    Function0<Unit> onAction = dialog.getOnShareClick();
                    if (onAction != null) {
                        onAction.invoke();
                    }
                    return;
                }
            case 2:
                {
                    QuaroVikActivity activity = (QuaroVikActivity) this.target;
                    activity.getViewModel().selectTab(1);
                    return;
                }
            default:
                {
                    EnhanceImageActivity activity = (EnhanceImageActivity) this.target;
                    // The tutorial is dismissed before the event is sent, with an empty bundle.
                    activity.dismissTutorial();
                    Bundle bundle = new Bundle();
                    // Lazily create the shared FirebaseAnalytics instance.
                    if (AnalyticsHolder.analytics == null) {
                        synchronized (AnalyticsHolder.lock) {
                            // The inner null check stops two threads that both saw null from each
                            // creating an instance.
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                            }
                        }
                    }
                    FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                    analytics.a.d(null, "TUTORIAL_VIEW_BEFORE_AFTER_CLICK_DISMISS", bundle, false, true, null);
                    return;
                }
        }
    }
}
