/*
 * Handles the secondary result action for the same three owners as ResultActionClickListener.
 * Action 0 runs SaveFinishDialogFragment's onSecondaryClick. Action 1 shares from
 * QuaroVikActivity's view model with code 3 instead of 4. Any other value handles the spotlight
 * click in EnhanceImageActivity and then logs a tutorial event through the shared, lazily created
 * analytics instance.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;


import kotlin.jvm.functions.Function0;

import java.util.Objects;

import kotlin.Unit;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import com.google.firebase.FirebaseApp;

/**
 * The action picks the owner type: 0 is SaveFinishDialogFragment, 1 is QuaroVikActivity, any
 * other value is EnhanceImageActivity.
 */
public final class TutorialClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public TutorialClickListener(Object obj, int action) {
        this.action = action;
        this.owner = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                SaveFinishDialogFragment fragment = (SaveFinishDialogFragment) owner;
                // A null callback makes the click do nothing; nothing is dismissed here.
                Function0<Unit> callback = fragment.onSecondaryClick;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            case 1: {
                QuaroVikActivity activity = (QuaroVikActivity) owner;
                // Passes share code 3, where ResultActionClickListener passes 4 for the same
                // activity.
                activity.getViewModel().shareResult(3);
                return;
            }
            default: {
                EnhanceImageActivity activity = (EnhanceImageActivity) owner;
                // The spotlight is handled before the event is logged, so if handleSpotlightClick
                // throws, no event is recorded.
                activity.handleSpotlightClick();
                Bundle bundle = new Bundle();
                // Lazily create the shared analytics instance
                if (AnalyticsHolder.instance == null) {
                    // Checked again under the lock so that threads racing on first use create only
                    // one instance.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                Objects.requireNonNull(analytics);
                // The event is logged with an empty bundle; only its name identifies the click.
                analytics.a.d(null, "TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle, false, true, null);
                return;
            }
        }
    }
}
