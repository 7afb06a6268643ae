package editor

import app.editor.actions.RequestHighQualityAction
import app.editor.actions.ShowAdToastAction
import app.editor.actions.ShowSaveAdAction
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity

/** The tier popup's HIGH row: a rewarded ad; HIGH quality once watched, the interstitial path if none shows. */
class ShowRewardAdAction(private val activity: EditPhotoActivity) : () -> Unit {
    override fun invoke() = AdsService.instance.showRewardedAd(
        activity, AdsService.AdsPosition.ON_SAVE, { RequestHighQualityAction(activity).invoke() },
        { ShowAdToastAction(activity).invoke() }, { ShowSaveAdAction(activity).invoke() }, true,
    )
}
