/*
 * A click listener for four screens, selected by kind. Kind 0 records the standard tier in the
 * enhance dialog, tells its listener, then dismisses the dialog. Kind 1 runs the positive action
 * of a CommonDialogFragment. Kind 2 opens the photo picker on HomeActivity. Any other kind
 * restores purchases on PremiumPlanActivity. Kinds 0, 2 and the default pass an event name and
 * bundle to the shared analytics instance, created on first use with double-checked locking on
 * AnalyticsHolder.lock. target must be the type its kind expects, or the cast throws
 * ClassCastException.
 */
package app.dialog;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.lifecycle.ViewModelKt;

import analytics.AnalyticsHolder;
import app.util.Coroutines;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import jk.PremiumPlanViewModel;
import jk.QueryPurchasedCoroutine;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import com.google.firebase.FirebaseApp;

public final class ScreenClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ScreenClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                EnhanceTierDialog dialog = (EnhanceTierDialog) this.target;
                Bundle bundle = new Bundle();
                // The bundle carries one entry, tier = "standard", sent with the tap event.
                bundle.putAll(BundleKt.bundleOf(new Pair<>("tier", "standard")));
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.a.d(null, "POPUP_ENHANCE_SELECT_TIER_TAP", bundle, false, true, null);
                // The listener is optional. The dialog is dismissed whether or not one is set.
                EnhanceTierDialog.Listener listener = dialog.listener;
                if (listener != null) {
                    listener.onStandardTierSelected();
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                CommonDialogFragment fragment = (CommonDialogFragment) this.target;
                DialogAction action = fragment.positiveAction;
                if (action != null) {
                    // getDialog may be null here, and it is passed to the action as is. The dialog
                    // is not dismissed by this listener, so the action decides whether to close
                    // it.
                    action.onAction(fragment.getDialog());
                }
                return;
            }
            case 2: {
                HomeActivity activity = (HomeActivity) this.target;
                // The picker is opened before the event is recorded, so the UI reacts without
                // waiting on analytics setup.
                activity.pickPhoto();
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                analytics.a.d(null, "HOMEPAGE_CLICK_ADD_PHOTO", bundle, false, true, null);
                return;
            }
            default: {
                PremiumPlanActivity activity = (PremiumPlanActivity) this.target;
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.instance == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.instance;
                // The restore-purchase tap is recorded before the query starts.
                analytics.a.d(null, "PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundle, false, true, null);
                PremiumPlanViewModel viewModel = activity.getViewModel();
                // Restores purchases in the view model's coroutine scope
                Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), null, 0,
                        new QueryPurchasedCoroutine(viewModel, null), 3, null);
                return;
            }
        }
    }
}
