/*
 * Dispatches clicks by the type fixed at construction: 0 gives a RateAppDialog a rating of 5, 1
 * asks the QuaroVikActivity view model to select tab 2, and any other value handles the 4x zoom
 * button on the enhance screen. In that last branch a premium check chooses between launching the
 * premium plan screen through the activity's result launcher and starting a 4x upscale with its
 * analytics event. target must be the class the chosen branch casts to.
 */
package app.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;
import kotlin.Pair;
import androidx.core.os.BundleKt;
import databinding.EnhanceBinding;
import app.enhance.EnhanceImageViewModel;
import app.util.Coroutines;
import premium.IsPremiumTask;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;

public final class SelectorClickListener implements View.OnClickListener {

    public final int type;
    public final Object target;

    public SelectorClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                RateAppDialog rateAppDialog = (RateAppDialog) target;
                RateAppDialog.Companion companion = RateAppDialog.Companion;
                Intrinsics.checkNotNullParameter(rateAppDialog, "this$0");

                rateAppDialog.setRating(5);
                break;
            }
            case 1: {
                QuaroVikActivity activity = (QuaroVikActivity) target;
                int flags = QuaroVikActivity.defaultFlags;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                activity.getViewModel().selectTab(2);
                break;
            }
            default: {
                EnhanceImageActivity activity = (EnhanceImageActivity) target;
                int requestCode = EnhanceImageActivity.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                // Non-premium users are sent to the premium plan screen first.
                if (!(Boolean) Coroutines.runBlocking(null, new IsPremiumTask(null), 1, null)) {
                    // Going through the activity's launcher rather than startActivity means any
                    // result comes back through that launcher's registered callback.
                    ActivityResultLauncher<Intent> launcher = activity.premiumLauncher;
                    Intent intent = new Intent(activity, PremiumPlanActivity.class);
                    // The extra source = select_enhance_quality travels with the intent to the
                    // premium screen.
                    intent.putExtra("source", "select_enhance_quality");
                    launcher.launch(intent, null);
                } else {
                    EnhanceBinding binding = activity.binding;
                    Intrinsics.checkNotNull(binding);
                    // 4x is disabled and 2x enabled before the upscale starts, so the level just
                    // chosen cannot be tapped again while the other stays available.
                    binding.vZoom4x.setEnabled(false);

                    EnhanceBinding binding1 = activity.binding;
                    Intrinsics.checkNotNull(binding1);
                    binding1.vZoom2x.setEnabled(true);

                    // The 4 is the same factor reported as zoom_factor below.
                    EnhanceImageViewModel.startUpscale(activity.getViewModel(), 4, false, 2);
                    Bundle bundle = new Bundle();
                    // String.valueOf(4) gives "4", so the event carries zoom_factor = "4"; the
                    // pair is copied into the fresh bundle with putAll.
                    bundle.putAll(BundleKt.bundleOf(new Pair<>("zoom_factor", String.valueOf(4))));
                    if (AnalyticsHolder.analytics == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                            }
                        }
                    }
                    FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                    Intrinsics.checkNotNull(analytics);
                    analytics.a.d(null, "EDITOR_ENHANCE_CLICK_ZOOM", bundle, false, true, null);
                }
                break;
            }
        }
    }
}
