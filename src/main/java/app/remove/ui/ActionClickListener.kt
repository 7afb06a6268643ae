/*
 * Routes a click to one of several behaviours picked by the integer code given at construction,
 * casting the shared host to the type that code expects. Code 1 dismisses DownloadPromptDialog,
 * code 0 hides BottomSheetToolsView, and any other code opens the premium plan screen from
 * HomeActivity. Code 2 runs the save flow on EditPhotoActivity, which ends in a reward prompt, a
 * direct save, a quality picker, or an ad followed by SaveImageAction.
 */
package app.remove.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.dialog.DownloadImageSelectionFragment
import app.dialog.LimitDownloadDialog as DownloadPromptDialog
import app.editor.actions.SaveImageAction
import editor.ShowPremiumPlanAction
import editor.ShowRewardAdAction
import app.editor.actions.ShowSaveAdWithFallbackAction
import kotlinx.coroutines.runBlocking
import premium.isPremium as PendingSaveCheck
import ixvelio.app.remove.customview.BottomSheetToolsView
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.repository.AdsService.AdsPosition
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import subscription.RemoteConfigRepository
import util.BooleanUtils

/**
 * host must be the type matching code in onClick; a mismatch throws ClassCastException when
 * clicked, not when constructed.
 */
class ActionClickListener(
    private val host: Any,
    val code: Int
): View.OnClickListener {
    override fun onClick(v: View) {
        when (code) {
            1 -> {
                val promptDialog = host as DownloadPromptDialog
                promptDialog.dismiss()
            }

            2 -> {
                val editPhotoActivity = host as EditPhotoActivity

                // When the free limit is hit and a rewarded ad is ready, the user gets the reward
                // prompt and nothing is saved on this click; with no ready ad,
                // showRewardAdIfNeeded runs and the save continues.
                if (editPhotoActivity.isFreeDownloadLimitReached()) {
                    if (AdsService.instance.isRewardAvailable()) {
                        editPhotoActivity.showRewardAdPrompt()
                        return
                    }

                    editPhotoActivity.showRewardAdIfNeeded()
                }

                val editScreen = AdsPosition.ON_SAVE

                // Preloaded before any branch so the ON_SAVE ad may be ready when showAd runs in
                // the last else branch.
                AdsService.instance.preloadAd(editScreen, null)

                val viewModel = editPhotoActivity.viewModel

                if (!viewModel.clickedSave) {
                    viewModel.clickedSave = true
                }

                // runBlocking holds the click thread until the suspend PendingSaveCheck returns.
                val pending = runBlocking { PendingSaveCheck() }

                if (pending) {
                    // With several qualities the first listed one is saved without delay; with
                    // zero or one, the plain save path is used.
                    if (viewModel.imageQualities.size > 1) {
                        viewModel.saveLargeImageToGallery(
                            viewModel.imageQualities.first(),
                            withDelay = false
                        )
                    } else {
                        viewModel.saveImageToGallery()
                    }
                } else {
                    // The picker appears only with more than one quality and the remote config's
                    // pro or high flag true per BooleanUtils.isTrue; otherwise the save goes
                    // through an ad.
                    if (viewModel.imageQualities.size > 1 && (BooleanUtils.isTrue(
                            RemoteConfigRepository.instance.availableTiersConfig.pro
                        ) || BooleanUtils.isTrue(
                            RemoteConfigRepository.instance.availableTiersConfig.high
                        ))
                    ) {
                        val eventParams = Bundle()
                        // A null session id is logged as an empty string, while the fragment
                        // arguments carry it unchanged.
                        eventParams.putString("session_id", editPhotoActivity.getSessionId() ?: "")
                        eventParams.putString("image_id", editPhotoActivity.getImageId())
                        Firebase.analytics.logEvent("POPUP_SELECT_TIER_LAUNCH", eventParams)

                        val imageQualities = editPhotoActivity.viewModel.imageQualities

                        val sessionId = editPhotoActivity.getSessionId()

                        val args = Bundle().apply {
                            putStringArray(
                                "ARG_IMAGE_QUALITIES",
                                imageQualities.map { it.name }.toTypedArray()
                            )
                            putSerializable("ARG_SESSION_ID", sessionId)
                        }

                        // Each choice in the picker calls back into editPhotoActivity: save after
                        // an ad, watch a rewarded video, or open the premium plan.
                        val fragment = DownloadImageSelectionFragment().apply {
                            arguments = args
                            saveImageAction = ShowSaveAdWithFallbackAction(editPhotoActivity)
                            watchRewardedVideoAction = ShowRewardAdAction(editPhotoActivity)
                            onNavigatePremiumActivity = ShowPremiumPlanAction(editPhotoActivity)
                        }

                        fragment.show(
                            editPhotoActivity.supportFragmentManager,
                            "DownloadImageSelectionFragment"
                        )
                    } else {
                        AdsService.instance.showAd(
                            editPhotoActivity,
                            editScreen,
                            { SaveImageAction(
                                editPhotoActivity
                            ).invoke() }
                        )
                    }
                }
            }
            0 -> {
                val sheet = host as BottomSheetToolsView
                sheet.hide()
            }
            else -> {
                val homeActivity = host as HomeActivity

                val intent = Intent(homeActivity, PremiumPlanActivity::class.java)

                intent.putExtra("source", "home_banner")

                homeActivity.startActivity(intent)
            }

        }
    }
}
