/*
 * Dispatches clicks for three dialog fragments, chosen by the action code. Action 0 is the cancel
 * button of ConfirmDialog: it runs onCancel and then dismisses. Action 1 only logs a close event
 * for the share-app popup. Any other value belongs to an AnimeQualityDialog: it selects
 * FAST_RENDER in the view model, runs onQualitySelected, logs the choice and dismisses. The
 * constructor takes only a DialogFragment, and each branch except action 1 casts the owner to its
 * expected type.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;


import kotlin.jvm.functions.Function0;

import java.util.Objects;

import androidx.core.os.BundleKt;

import kotlin.Pair;
import kotlin.Unit;

import anime.AnimeQualityDialog;
import types.EffectType;
import com.google.firebase.FirebaseApp;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;

    public MultiActionClickListener(androidx.fragment.app.DialogFragment fragment, int action) {
        this.action = action;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ConfirmDialog dialog = (ConfirmDialog) owner;
                Function0<Unit> onCancel = dialog.onCancel;
                if (onCancel != null) {
                    // The callback runs while the dialog is still showing; dismissing comes after,
                    // which is the opposite order of the confirm path.
                    onCancel.invoke();
                }
                dialog.dismissInternal(false, false);
                return;
            }
            case 1: {
                // This branch never reads the owner and dismisses nothing; it only logs the event,
                // with an empty bundle.
                Bundle bundle = new Bundle();
                // Lazily create the shared analytics instance
                if (AnalyticsHolder.instance == null) {
                    // The holder is checked again under the lock so only one thread creates the
                    // analytics instance.
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                Objects.requireNonNull(analytics);
                analytics.a.d(null, "POPUP_SHARE_APP_CLICK_CLOSE", bundle, false, true, null);
                return;
            }
            default: {
                AnimeQualityDialog dialog = (AnimeQualityDialog) owner;
                // The quality is stored in the view model before onQualitySelected runs and before
                // the event is logged.
                dialog.getViewModel().selectQuality(EffectType.FAST_RENDER);
                Function0<Unit> onQualitySelected = dialog.onQualitySelected;
                if (onQualitySelected != null) {
                    onQualitySelected.invoke();
                }
                // The FAST_RENDER choice is reported under the parameter value "simple".
                Bundle bundle = BundleKt.bundleOf(new Pair<>("quality", "simple"));
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                Objects.requireNonNull(analytics);
                analytics.a.d(null, "ANIME_QUALITY_SELECTOR_SELECT_QUALITY", bundle, false, true, null);
                // Dismissal is the last step, after the callback and the analytics event.
                dialog.dismiss();
                return;
            }
        }
    }
}
