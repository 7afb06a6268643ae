/*
 * Routes a click to one of four actions picked by kind, casting target to the type that kind
 * needs, so a target of the wrong type throws ClassCastException on click. Kind 0 resets track
 * type 1 selections on the player held by the c_2 control view. Kind 1 closes a save-finished
 * dialog and runs its dismiss callback. Kind 2 saves an anime result either directly or behind an
 * ad, as remote config decides. Any other kind opens the premium plan screen from the enhance
 * screen. Both fields are final, so each instance performs the same action on every click.
 */
package app.ui.support;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import android.content.Intent;
import android.view.View;

import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Player;

import databinding.EnhanceBinding;

import ixvelio.app.remove.R;
import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import subscription.RemoteConfigRepository;

import quarovik.AnimeRetryLambda;
import quarovik.AnimeReloadLambda;
import quarovik.WatchAdsToastLambda;
import quarovik.ShowSaveAdLambda;

import app.dialog.SaveFinishDialogFragment;

// Click handler whose behaviour is selected by kind.
public final class ActionClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0, 1 and 2 have their own cases, and every other value falls
     * to the default branch.
     */
    public final int kind;
    public final Object target;

    public ActionClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    androidx.media3.ui.c_2.b_2 adapter = (androidx.media3.ui.c_2.b_2) this.target;
                    Player player = adapter.this$0$.r0;
                    // With no player in r0, nothing changes and M0 stays open.
                    if (player != null) {
                        TrackSelectionParameters parameters = player.getTrackSelectionParameters();
                        Player currentPlayer = adapter.this$0$.r0;
                        // Rebuilds from the current parameters so other settings are kept, drops
                        // every override for track type 1, and re-enables that type if it was
                        // disabled.
                        currentPlayer.setTrackSelectionParameters(parameters.buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                        androidx.media3.ui.c_2 controlView = adapter.this$0$;
                        androidx.media3.ui.c_2.h_2 settingsAdapter = controlView.K0;
                        String string = controlView.getResources().getString(R.string.exo_track_selection_auto);
                        // Slot 1 of K0.e receives the localized auto label after the reset.
                        settingsAdapter.e[1] = string;
                        adapter.this$0$.M0.dismiss();
                    }
                    return;
                }
            case 1:
                {
                    SaveFinishDialogFragment dialog = (SaveFinishDialogFragment) this.target;
                    // The dialog is dismissed before the callback runs, and a null callback just
                    // means there is no follow-up.
                    dialog.dismiss();
                    Function0<Unit> onClose = dialog.getOnDismissCallback();
                    if (onClose != null) {
                        onClose.invoke();
                    }
                    return;
                }
            case 2:
                {
                    QuaroVikActivity activity = (QuaroVikActivity) this.target;
                    RemoteConfigRepository config = RemoteConfigRepository.INSTANCE;
                    // There are three outcomes. With save ads off, saveImage is called at once.
                    // With them on and a non-interstitial config, a rewarded ad is shown.
                    // Otherwise an interstitial ad is shown with the three lambdas bound to this
                    // activity.
                    if (!config.isSaveAdEnabled()) {
                        activity.getViewModel().saveImage();
                    } else if (!config.getSaveAdConfig().isInterstitial()) {
                        AdsService.INSTANCE.showRewardedAd(activity, AdsService.AdsPosition.ON_SAVE, new AnimeRetryLambda(activity));
                    } else {
                        AdsService.showInterstitialAd$default(AdsService.INSTANCE, activity, AdsService.AdsPosition.ON_SAVE, new AnimeReloadLambda(activity),
                                new WatchAdsToastLambda(activity), new ShowSaveAdLambda(activity), false, 32);
                    }
                    return;
                }
            default:
                {
                    EnhanceImageActivity activity = (EnhanceImageActivity) this.target;
                    EnhanceBinding binding = activity.binding;
                    View unlockView = binding.vUnlockPro;
                    // 8 is View.GONE, so the unlock view is hidden and stops taking layout space
                    // before the premium screen launches.
                    unlockView.setVisibility(8);
                    androidx.activity.result.ActivityResultLauncher<Intent> launcher = activity.premiumLauncher;
                    Intent intent = new Intent(activity, PremiumPlanActivity.class);
                    // PremiumPlanActivity receives this fixed string under the key source.
                    intent.putExtra("source", "image_enhance_more_face_detected");
                    launcher.launch(intent, null);
                    return;
                }
        }
    }
}
