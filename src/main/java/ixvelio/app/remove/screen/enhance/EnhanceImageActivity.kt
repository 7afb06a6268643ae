package ixvelio.app.remove.screen.enhance

import android.os.Bundle
import android.app.Dialog
import app.enhance.EnhanceImageFactor
import event.UiEvent
import state.ErrorType
import state.LoadingState
import state.UiState
import android.widget.TextView
import app.base.observer.BaseActivity
import app.enhance.EnhanceImageViewModel
import app.enhance.EnhanceImageViewModel.SaveOption
import app.enhance.setupEvent
import databinding.EnhanceBinding
import ixvelio.app.remove.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.dialog.CommonDialogFragment
import app.enhance.ActivityResultHandler
import app.enhance.CancelDialogAction
import app.enhance.SetupEventCoroutine
import app.enhance.WatchAgainDialogAction
import app.ui.support.ActionClickDispatcher
import app.ui.support.ClickDispatcher
import app.util.AndroidUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.PrefsUtils
import databinding.EnhanceTutorialBinding
import ixvelio.app.remove.repository.AdsService
import kotlinx.coroutines.launch
import model.SavedImageData
import android.os.Bundle as Params
import androidx.core.view.isVisible
import app.dialog.AnalyticsClickListener
import app.dialog.DownloadImageSelectionFragment
import app.dialog.NavigationClickListener
import app.dialog.PopupClickListener
import app.dialog.ResultActionClickListener
import app.dialog.SelectorClickListener
import app.dialog.TutorialClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import premium.isPremium
import quarovik.ScreenClickListener

/** Enhance screen: before/after of the picked photo, its faces and the model options. */
class EnhanceImageActivity : BaseActivity() {
    override val viewModel: EnhanceImageViewModel by viewModel()
    lateinit var binding: EnhanceBinding
    lateinit var optionViews: List<TextView>

    /** A tapped face is saved alone; the whole image saves every face. */
    @JvmField
    val faceController = FacesController { face ->
        viewModel.saveOption = if (face == null) SaveOption.AllFaces else SaveOption.SingleFace(face.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnhanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        optionViews = listOf(binding.option1, binding.option2, binding.option3)
        optionViews.forEachIndexed { index, view -> view.text = getString(R.string.editor_enhance_option_title, index + 1) }
        binding.faceList.setController(faceController)
        binding.buttonDownload.setOnClickListener { viewModel.saveImages() }
        // The controls, each with the listener its group keeps for this screen.
        binding.btnBack.setOnClickListener(NavigationClickListener(this, 1))
        binding.vZoom4x.setOnClickListener(SelectorClickListener(this, 2))
        binding.vZoom2x.setOnClickListener { upscale2x() }
        binding.btnRecover.setOnClickListener(ResultActionClickListener(this, 2))
        binding.selectModelButton.setOnClickListener { selectNextModel() }
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is DownloadImageSelectionFragment) bindDownloadChoices(fragment)
        }
        // More faces than a free enhance gives: the unlock offer shows to users who are not premium.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.moreFaces.collect { binding.vUnlockPro.isVisible = it && !isPremium() }
            }
        }
        setupEvent(this)
        if (savedInstanceState == null) viewModel.loadInitialBitmap()
    }

    // enhance: members the enhance handlers (app.enhance, app.ui.support) reach.
    /** The tutorial stub's views once it is inflated (TutorialInflateListener). */
    @JvmField
    var tutorialBinding: EnhanceTutorialBinding? = null

    /** The model option labels, as the model and no-faces handlers name them. */
    @JvmField
    val faceLabels: List<TextView> = object : AbstractList<TextView>() {
        override val size get() = optionViews.size

        override fun get(index: Int) = optionViews[index]
    }

    /** The premium screen; its answer goes to ActivityResultHandler (unlocked faces, download, save). */
    @JvmField
    val premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 0)::onActivityResult)

    /** Set by a watched rewarded ad: the next save passes the free download limit. */
    private var featureUnlocked = false

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        binding.btnSave.setOnClickListener(ClickDispatcher(this, 3))
        binding.vUnlockPro.setOnClickListener(ActionClickDispatcher(this, 3))
        // The screen's events (loading, faces, saves) reach SetupEventCoroutine while the screen is started.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.events.collect { event ->
                    // A new image was asked for (pickupNewImage): the picker opens for enhance.
                    if (event == UiEvent.NewImage) launchEnhancePicker()
                    else (SetupEventCoroutine(this@EnhanceImageActivity, null) as suspend (Any?) -> Any?).invoke(event)
                }
            }
        }
    }

    /** An error the user may retry also leaves the retry button over the screen; it retries as the dialog's Retry does. */
    override fun showErrorDialog(errorType: ErrorType, message: String?, retryAction: ((Dialog?) -> Unit)?) {
        super.showErrorDialog(errorType, message, retryAction)
        if (retryAction == null) return
        binding.btnRetry.isVisible = true
        binding.btnRetry.setOnClickListener { retryAction(null) }
    }

    /** The retry of an error: the enhance with the selected model (factor 1) or the upscale by its factor. */
    override fun onUiState(uiState: UiState) {
        if (uiState !is EnhanceImageFactor) return
        binding.btnRetry.isVisible = false
        if (uiState.factor == 1) viewModel.selectModel(viewModel.selectedModel) else viewModel.startUpscale(uiState.factor)
    }

    /** Besides the base's states, the upload's percent (LoadingState.Progress) shows in the loading dialog while the image is being uploaded. */
    override fun observeLoadingState() {
        super.observeLoadingState()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.viewStateFlow.collect { state ->
                    if (state !is LoadingState.Progress || !viewModel.isLoading.value || viewModel.currentImage != null) return@collect
                    val text = getString(R.string.enhance_upload_progress, state.progress)
                    val shown = supportFragmentManager.findFragmentByTag("LoadingDialogFragment")?.view?.findViewById<TextView>(R.id.tvLoadingTitle)
                    if (shown != null) shown.text = text else showLoadingDialog(text)
                }
            }
        }
    }

    /** Past the free download limit, a save waits for a rewarded ad unless one was just watched. */
    fun requiresUnlock(): Boolean = !featureUnlocked && isFreeDownloadLimitReached()

    fun unlockFeature() {
        featureUnlocked = true
    }

    /** The unlock a reward gave covers one save. */
    fun onImageSaved() {
        featureUnlocked = false
    }

    /** Plays the rewarded ad; watched to the end, it unlocks and saves, else asks to watch again. */
    fun showUnlockDialog() {
        val saveUnlocked = { unlockFeature(); binding.btnSave.performClick(); Unit }
        val askAgain = {
            CommonDialogFragment().apply {
                message = this@EnhanceImageActivity.getString(R.string.popup_error_must_watch_ad)
                positiveAction = WatchAgainDialogAction(this@EnhanceImageActivity)
                secondaryAction = CancelDialogAction(this@EnhanceImageActivity)
                isCancelable = false
            }.show(supportFragmentManager, null)
        }
        AdsService.showRewardedAd(this, AdsService.AdsPosition.MAX_FREE_REWARD_ADS, saveUnlocked, askAgain, askAgain)
    }

    fun watchAgain() = showUnlockDialog()

    /** 2x needs no premium: 2x turns off and 4x on, as the 4x listener does the other way round. */
    private fun upscale2x() {
        binding.vZoom2x.isEnabled = false
        binding.vZoom4x.isEnabled = true
        viewModel.startUpscale(2)
        FirebaseAnalytics.getInstance(this).logEvent("EDITOR_ENHANCE_CLICK_ZOOM", Params().apply { putString("zoom_factor", "2") })
    }

    /** The model button tries the next model shown, through that option's own listener. */
    private fun selectNextModel() {
        val shown = optionViews.count { it.visibility == View.VISIBLE }
        if (shown > 0) optionViews[(viewModel.selectedModel + 1) % shown].performClick()
    }

    /** The quality picker: normal saves, high plays a rewarded ad for the 2x result, best goes through premium. */
    private fun bindDownloadChoices(fragment: DownloadImageSelectionFragment) {
        fragment.saveImageAction = { viewModel.saveImages() }
        fragment.watchRewardedVideoAction = {
            val askAgain = { showUnlockDialog() }
            AdsService.showRewardedAd(this, AdsService.AdsPosition.ON_SAVE, { viewModel.startUpscale(2, true) }, askAgain, askAgain)
        }
        fragment.onNavigatePremiumActivity = {
            premiumLauncher.launch(android.content.Intent(this, ixvelio.app.remove.screen.premium.PremiumPlanActivity::class.java).putExtra("source", "select_enhance_download_popup"))
        }
    }

    fun openSavedImage(data: SavedImageData?, sessionId: String?, imageId: String?) = showSavedImagePopup(data, sessionId, imageId)

    /** The models step of the tutorial: the slider step hides and the model buttons show. */
    fun showModelsTutorial() {
        val tutorial = tutorialBinding ?: return
        tutorial.tutorialGroupSlider.visibility = View.GONE
        tutorial.tutorialGroupModels.visibility = View.VISIBLE
        tutorial.tvGuideline.setText(R.string.enhance_tutorial_models)
        // This step's dismiss, button and spotlight listeners.
        tutorial.root.setOnClickListener(PopupClickListener(this, 3))
        tutorial.btnTutorialAction.setOnClickListener(AnalyticsClickListener(this, 3))
        tutorial.tutorialLayoutResultModels.setOnClickListener(ScreenClickListener(this, 1))
        for (model in listOf(tutorial.btnTutorialModel1, tutorial.btnTutorialModel2, tutorial.btnTutorialModel3)) {
            model.setOnClickListener(TutorialClickListener(this, 2))
        }
    }

    /** The tutorial button: from the slider step to the models step; on the models step, done. */
    fun confirmTutorial() {
        val tutorial = tutorialBinding ?: return
        if (tutorial.tutorialGroupModels.visibility != View.VISIBLE) showModelsTutorial() else dismissTutorial()
    }

    /** Hides the tutorial for good: the models tutorial counts as seen. */
    fun dismissTutorial() {
        tutorialBinding?.root?.visibility = View.GONE
        PrefsUtils.putBoolean(this, "snap_edit", 0, "SHOWN_ENHANCE_MODELS_TUTORIAL", true)
        AndroidUtils.setStatusBarColor(this, R.color.white, true)
    }

    // The names the tutorial listeners call: hide it, or take the spotlight tap as a tap on the model button.
    fun hideTutorial() = dismissTutorial()

    fun handleSpotlightClick() {
        binding.selectModelButton.performClick()
        dismissTutorial()
    }

    companion object {
        const val REQUEST_CODE: Int = 0
        const val enhanceFlags: Int = 0
    }
}
