/*
 * Handles clicks for five actions chosen by kind, casting target to the type each kind needs, so a
 * target of the wrong type throws ClassCastException on click. Kind 0 clears track type 3
 * overrides on the j_2 adapter's control view player and closes M0. Kind 1 runs a Kotlin callback.
 * Kind 2 opens the premium screen from a save-finished dialog. Kind 3 shares a result. Other kinds
 * send a tutorial event and then confirm the tutorial on the enhance screen.
 */
package app.ui.support;

import kotlin.jvm.functions.Function0;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Player;

import app.dialog.SaveFinishDialogFragment;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

// Click handler whose behaviour is selected by kind.
public final class BannerClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public BannerClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    androidx.media3.ui.c_2.j_2 adapter = (androidx.media3.ui.c_2.j_2) this.target;
                    Player player = adapter.this$0$.r0;
                    // Without a player in r0 the click does nothing, not even closing M0.
                    if (player != null) {
                        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                        // Starts from the current parameters, removes all type 3 overrides and
                        // sets the ignored text selection flags to -3 before applying.
                        adapter.this$0$.r0.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(-3).build());
                        adapter.this$0$.M0.dismiss();
                    }
                    return;
                }
            case 1:
                {
                    Function0 onClose = (Function0) this.target;
                    // The target itself is the callback; a null target fails here with
                    // NullPointerException.
                    onClose.invoke();
                    return;
                }
            case 2:
                {
                    androidx.fragment.app.DialogFragment fragment = (SaveFinishDialogFragment) this.target;
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // at click time; download_image_banner is passed as the source.
                    fragment.startActivity(PremiumPlanActivity.newIntent(fragment.requireContext(), "download_image_banner"));
                    return;
                }
            case 3:
                {
                    QuaroVikActivity activity = (QuaroVikActivity) this.target;
                    activity.getViewModel().shareResult(2);
                    return;
                }
            default:
                {
                    EnhanceImageActivity activity = (EnhanceImageActivity) this.target;
                    Bundle bundle = new Bundle();
                    // Lazily create the shared FirebaseAnalytics instance.
                    if (AnalyticsHolder.analytics == null) {
                        synchronized (AnalyticsHolder.lock) {
                            // The second null check inside the lock makes a thread that waited on
                            // the lock reuse the instance another thread just stored, instead of
                            // creating a second one.
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                            }
                        }
                    }
                    FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                    // The event goes out with an empty bundle before confirmTutorial runs.
                    analytics.a.d(null, "TUTORIAL_VIEW_BEFORE_AFTER_CLICK_BUTTON", bundle, false, true, null);
                    activity.confirmTutorial();
                    return;
                }
        }
    }
}
