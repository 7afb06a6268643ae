/*
 * A zero-argument callback that asks AdsService to show a rewarded ad at ON_SAVE with three
 * callbacks for the same activity: a HIGH quality save, a warning toast about not watching the ad,
 * and ShowSaveAdAction, which tries an interstitial ad instead. AdsService decides which callback
 * runs and when.
 */
package app.editor.actions;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ShowSaveAdWithFallbackAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public ShowSaveAdWithFallbackAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        AdsService adsService = AdsService.INSTANCE;
        EditPhotoActivity editPhotoActivity = this.activity;
        adsService.showRewardedAd(editPhotoActivity, AdsService.AdsPosition.ON_SAVE, new RequestHighQualityAction(editPhotoActivity), new ShowAdToastAction(this.activity), new ShowSaveAdAction(this.activity), false);
        return Unit.INSTANCE;
    }
}
