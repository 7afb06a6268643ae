/*
 * A zero-argument callback that asks AdsService to show an interstitial ad at the ON_SAVE
 * position. It passes a RetryHighQualityAction, which saves the large image in HIGH quality when
 * AdsService invokes it.
 */
package app.editor.actions;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class ShowSaveAdAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public ShowSaveAdAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        AdsService adsService = AdsService.INSTANCE;
        EditPhotoActivity editPhotoActivity = this.activity;
        adsService.showInterstitialAd(editPhotoActivity, AdsService.AdsPosition.ON_SAVE, new RetryHighQualityAction(editPhotoActivity));
        return Unit.INSTANCE;
    }
}
