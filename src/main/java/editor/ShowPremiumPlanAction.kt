package editor

import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity

/** The tier popup's BEST row: the premium screen, whose RESULT_OK saves in BEST (BestModeResultCallback). */
class ShowPremiumPlanAction(private val activity: EditPhotoActivity) : () -> Unit {
    override fun invoke() = activity.premiumLauncher.launch(PremiumPlanActivity.newIntent(activity, "select_tier_popup"))
}
