/*
 * Hosts the result screen for an anime effect: it places an image or video result fragment in one
 * shared container, renders the view model's ItemUiState, and runs ads on start. onCreate wires
 * the click listeners, shows the image fragment, starts collecting uiState into updateUi and then
 * calls showAnimeAds. updateUi turns one-shot flags in the state (isSaving, showRefreshTooltip,
 * retryAfter) into dialogs or a tooltip, then clears each flag through uiState.update so the next
 * emission does not repeat them. Save counters and the tooltip flag are stored in the "snap_edit"
 * shared preferences.
 */
package ixvelio.app.remove.screen.anime.result

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.Gravity
import androidx.core.view.isVisible
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import quarovik.AnimeImageResultFragment
import quarovik.ItemUiState
import quarovik.QuaroVikViewModel
import quarovik.AnimeVideoResultFragment
import quarovik.BackClickListener
import quarovik.CancelDialogCallback
import quarovik.OkDialogCallback
import quarovik.SaveImageSuccessDialog
import quarovik.ScreenClickListener
import quarovik.WatchAgainDialogCallback
import app.base.observer.BaseActivity
import app.ui.support.ActionClickDispatcher
import app.ui.support.BannerClickDispatcher
import app.ui.support.ClickDispatcher
import app.ui.support.OverlayClickDispatcher
import click.SupportClickListener
import subscription.AnimeRepository
import subscription.RemoteConfigRepository
import types.EffectType
import extensions.launchOnLifecycle
import state.UiState
import app.dialog.CommonDialogFragment
import app.dialog.ResultActionClickListener
import app.dialog.SelectorClickListener
import app.dialog.TooltipHelper
import app.dialog.TutorialClickListener
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.databinding.ActivityQuaroVikBinding
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity

class QuaroVikActivity : BaseActivity() {
    /**
     * Its uiState is both read here (back handling, updateUi) and written here to clear one-shot
     * flags, so the activity and the view model share this one state flow.
     */
    override val viewModel: QuaroVikViewModel by viewModel()
    /**
     * Only the current selection's effectType is read from it; that value sets the subtitle and
     * chooses which kind of ad showAnimeAds shows.
     */
    private val animeRepository: AnimeRepository by inject()
    private lateinit var binding: ActivityQuaroVikBinding

    /**
     * ShowRetry reruns processAnime and ShowDismiss calls getAnimeVideoIfNeeded; every other state
     * does nothing here.
     */
    override fun onUiState(uiState: UiState) {
        when (uiState) {
            QuaroVikViewModel.UiEvent.ShowRetry -> {
                viewModel.processAnime()
            }

            QuaroVikViewModel.UiEvent.ShowDismiss -> {
                viewModel.getAnimeVideoIfNeeded()
            }

            else -> {
            }
        }
    }

    /**
     * Does nothing when remote config disables ads. Otherwise it requests loads only for the ANIME
     * and ON_SAVE slots that are still null in AdsService, then shows a rewarded ad for BEST_LOOK
     * and an interstitial for any other effect type, including a null one.
     */
    fun showAnimeAds() {
        if (RemoteConfigRepository.isAdsEnabled()) {
            if (AdsService.animeAd == null) {
                AdsService.loadAd(AdsService.AdsPosition.ANIME, null)
            }
            if (AdsService.onSaveAd == null) {
                AdsService.loadAd(AdsService.AdsPosition.ON_SAVE, null)
            }
            if (animeRepository.selection.effectType == EffectType.BEST_LOOK) {
                showRewardedAd()
            } else {
                AdsService.showInterstitialAd(this, AdsService.AdsPosition.ANIME, EmptyAdCallback)
            }
        }
    }

    fun showImageResultFragment() {
        // The tag check keeps repeated calls, one from onCreate and one for each image-mode
        // emission in updateUi, from replacing the fragment with a new instance.
        if (supportFragmentManager.findFragmentByTag("AnimeImageResultFragment") != null) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.media_container, AnimeImageResultFragment(), "AnimeImageResultFragment")
            .commit()
    }

    /**
     * Two lambdas follow the callback: the first builds a dialog with the
     * popup_error_must_watch_ad text offering watch-again or cancel, the second falls back to an
     * interstitial at the same ANIME position. AdsService decides when each one runs.
     */
    fun showRewardedAd() {
        AdsService.showRewardedAd(
            this,
            AdsService.AdsPosition.ANIME,
            EmptyAdsCallback,
            {
                val message = getString(R.string.popup_error_must_watch_ad)
                val dialog = CommonDialogFragment()
                dialog.title = ""
                dialog.message = message
                dialog.title = ""
                dialog.positiveAction = WatchAgainDialogCallback(this@QuaroVikActivity)
                dialog.secondaryAction = CancelDialogCallback(this@QuaroVikActivity)
                // Not cancelable and with no dismiss action, so the dialog closes only through one
                // of its two buttons.
                dialog.isCancelable = false
                dialog.iconRes = R.drawable.img_complete_view_rewarded_ad
                dialog.gravity = Gravity.CENTER
                dialog.dismissAction = null
                dialog.show(supportFragmentManager, null)
            },
            {
                AdsService.showInterstitialAd(this@QuaroVikActivity, AdsService.AdsPosition.ANIME) {}
            }
        )
    }

    override fun onBackPressed() {
        // Reads the current snapshot of uiState instead of collecting it, so the decision uses the
        // state as it is at the moment back is pressed.
        val value = viewModel.uiState.value.selectedItem
        // Leave at once when there is no result worth losing: no item, no image, an error, or a
        // result already saved. Otherwise ask for confirmation first.
        if (value == null || value.imagePath.isEmpty() || viewModel.uiState.value.isErrorVisible || value.galleryPath.isNotEmpty() || value.imageGalleryPath.isNotEmpty()) {
            finish()
        } else {
            // Cancelling runs an empty callback, so the user simply stays on the screen with the
            // result.
            showConfirmDialog(
                content = getString(R.string.popup_back_body),
                onConfirm = { finish() },
                onCancel = EmptyBackCallback
            )
        }
        // The back event is logged on both paths, including when the confirm dialog is shown and
        // later cancelled.
        Firebase.analytics.logEvent("ANIME_EDITOR_CLICK_BACK", Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the listeners below are set and before updateUi first
        // runs, since both use it.
        binding = ActivityQuaroVikBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.imgBack.setOnClickListener(BackClickListener(this, 0))
        binding.subtitle.text = animeRepository.selection.effectType?.name.orEmpty()
        binding.refresh.setOnClickListener(ScreenClickListener(this, 0))
        // Visibility is taken once from lazyDefaults' value at creation; later changes to that
        // value are not observed here.
        binding.layoutResultModels.isVisible = viewModel.lazyDefaults.value
        binding.imageOnly.setOnClickListener(SupportClickListener(this, 3))
        binding.title.setOnClickListener(SelectorClickListener(this, 1))
        with(binding.layoutQuaroVikShare) {
            root.setOnClickListener(ActionClickDispatcher(this@QuaroVikActivity, 2))
            shareInstagram.setOnClickListener(ResultActionClickListener(this@QuaroVikActivity, 1))
            save.setOnClickListener(ActionClickDispatcher(this@QuaroVikActivity, 2))
            shareFacebook.setOnClickListener(BannerClickDispatcher(this@QuaroVikActivity, 3))
            shareMore.setOnClickListener(TutorialClickListener(this@QuaroVikActivity, 1))
        }
        // The image result is shown first; updateUi swaps in the video fragment once a state
        // arrives whose selectedTab is not 1.
        showImageResultFragment()
        binding.btnRetry.setOnClickListener(ClickDispatcher(this, 2))
        // updateUi writes back to uiState to clear flags, which emits a fresh state that comes
        // through this collector again with the flag off.
        launchOnLifecycle(this) {
            viewModel.uiState.collectLatest(::updateUi)
        }
        // Runs on every onCreate, so a recreated activity asks for ads again.
        showAnimeAds()
        Firebase.analytics.logEvent("ANIME_EDITOR_LAUNCH", Bundle())
    }

    private fun updateUi(state: ItemUiState) {
        with(binding) {
            // The block view covers the screen while loading or on error; the retry button shows
            // only on error.
            blockView.isVisible = state.loading != null || state.isErrorVisible
            btnRetry.isVisible = state.isErrorVisible
            when {
                state.loading != null -> {
                    // The dialog shows the messageRes text of the loading value; the ?.run with
                    // orEmpty falls back to an empty message.
                    showLoadingDialog(state.loading?.run { getString(messageRes) }.orEmpty())
                }

                else -> {
                    dismissLoadingDialog()
                }
            }
            // A save on tab 1 only shows the image title dialog; saves on any other tab also bump
            // the counters below.
            if (state.isSaving && state.selectedTab == 1) {
                SaveImageSuccessDialog.show(
                    supportFragmentManager,
                    getString(R.string.popup_saved_image_title)
                )
                viewModel.uiState.update { it.copy(isSaving = false) }
            }
            if (state.isSaving && state.selectedTab != 1) {
                // SAVED_IMAGE_COUNT grows only for non-sample images, while
                // SAVED_ANIME_IMAGE_COUNT counts every save off tab 1. Each is read plus one and
                // written with apply(): a stored 4 becomes 5, and a missing key reads as 0 and is
                // written as 1.
                if (!isSampleImage) {
                    val savedImageCount = IxveLioApplication.instance
                        .getSharedPreferences("snap_edit", 0)
                        .getInt("SAVED_IMAGE_COUNT", 0) + 1
                    IxveLioApplication.instance
                        .getSharedPreferences("snap_edit", 0)
                        .edit()
                        .putInt("SAVED_IMAGE_COUNT", savedImageCount)
                        .apply()
                }
                val savedAnimeImageCount = IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", 0)
                    .getInt("SAVED_ANIME_IMAGE_COUNT", 0) + 1
                IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", 0)
                    .edit()
                    .putInt("SAVED_ANIME_IMAGE_COUNT", savedAnimeImageCount)
                    .apply()
                SaveImageSuccessDialog.show(
                    supportFragmentManager,
                    getString(R.string.popup_saved_video_title)
                )
                // Clearing isSaving is what keeps the next emission from showing the dialog and
                // counting the save again.
                viewModel.uiState.update { it.copy(isSaving = false) }
            }
            // Result type 1 shows the image result, anything else the video result
            val isImageMode = state.selectedTab == 1
            if (isImageMode) {
                showImageResultFragment()
            } else if (supportFragmentManager.findFragmentByTag("AnimeVideoResultFragment") == null) {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.media_container,
                        AnimeVideoResultFragment(),
                        "AnimeVideoResultFragment"
                    )
                    .commit()
            }
            // The two controls are enabled in opposite modes: imageOnly only off tab 1, title only
            // on tab 1.
            imageOnly.isEnabled = !isImageMode
            title.isEnabled = isImageMode

            // The preference flag is stored and the state flag cleared right after showing, so one
            // emission that sets the flag yields one tooltip.
            if (state.showRefreshTooltip) {
                TooltipHelper.show(
                    this@QuaroVikActivity,
                    anchor,
                    7,
                    80
                )
                IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", 0)
                    .edit()
                    .putBoolean("IS_ANIME_REFRESH_TOOLTIP_SHOWED", true)
                    .apply()
                viewModel.uiState.update { it.copy(showRefreshTooltip = false) }
            }

            if (state.needsStyle) {
                // anime: with no style chosen yet, the style picker asks for one.
                startActivity(android.content.Intent(this@QuaroVikActivity, PelroLiaActivity::class.java))
                // finish() does not return from updateUi, so the rate-limit block below can still
                // run in the same call.
                setCloseResult()
                finish()
            }

            val rateLimitSeconds = state.retryAfter
            if (rateLimitSeconds != null) {
                // retryAfter is in seconds: 125 gives 2 minutes and 5 seconds, shown as 2m5s.
                val minutes = rateLimitSeconds / 60L
                val seconds = rateLimitSeconds % 60L
                val time = "${minutes}m${seconds}s"
                val string = getString(R.string.popup_error_rate_limit_body, time)
                val builder = SpannableStringBuilder()
                builder.append(string)
                // Bold the retry time inside the message
                val start = string.indexOf(time)
                builder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    start + time.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val message = SpannedString(builder)
                val title = getString(R.string.popup_error_rate_limit_title)
                val dialog = CommonDialogFragment()
                dialog.title = title
                dialog.message = message
                dialog.title = title
                dialog.positiveAction = OkDialogCallback(this@QuaroVikActivity)
                dialog.secondaryAction = null
                dialog.isCancelable = false
                dialog.iconRes = R.drawable.ic_server_outage
                dialog.gravity = Gravity.CENTER
                dialog.dismissAction = null
                dialog.show(supportFragmentManager, null)
                // Clearing retryAfter makes the dialog appear once for each rate-limit value the
                // view model sets.
                viewModel.uiState.update { it.copy(retryAfter = null) }
            }
        }
    }

    companion object {
        /** Read, and left unused, by the Java listeners of this screen. */
        const val defaultFlags: Int = 0
    }

    /**
     * Used as the cancel action of the back confirmation dialog, where a handler is required but
     * nothing should happen.
     */
    private object EmptyBackCallback : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Passed as the ad callback to the interstitial shown in showAnimeAds.
     */
    private object EmptyAdCallback : () -> Unit {
        override fun invoke() {}
    }

    /**
     * Passed as the ad callback to the rewarded ad in showRewardedAd.
     */
    private object EmptyAdsCallback : () -> Unit {
        override fun invoke() {}
    }
}
