/*
 * Gives every screen that extends it shared behaviour: loading, confirm, error and saved-image
 * dialogs, update prompts at creation, the free-save limit with its reward ad, and an image-picker
 * launch for each feature. onCreate connects the view model's loading flow to the loading dialog
 * and reads the sample-image flag from the intent. It then shows a forced or optional update
 * dialog, or schedules onDelayedStart, and finally preloads a reward ad once the limit is reached.
 * Most dialogs shown here are kept in pendingDialogs, so each new loading dialog first closes the
 * ones before it. The saved-image popup sets finishOnResume when a follow-up is chosen, and the
 * closeUnless* methods and the popup's dismiss callback read that flag.
 */
package app.base.observer

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Html
import android.view.Gravity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import common.AppState
import app.dialog.CommonDialogFragment
import app.dialog.ConfirmDialog
import app.dialog.DialogAction
import app.dialog.LimitDownloadDialog
import dialog.LoadingDialogFragment
import dialog.ProgressDialogFragment
import app.dialog.SaveFinishDialogFragment
import app.dialog.ShareDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import model.SavedImageData
import org.koin.androidx.viewmodel.ext.android.viewModel
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import state.ErrorType
import state.LoadingState
import state.UiState
import subscription.RemoteConfigRepository
import util.markFeatureUsed
import extensions.orFalse

/**
 * Base screen: shared dialogs, image pickers and update prompts.
 */
open class BaseActivity : AppCompatActivity() {
    /**
     * Resolved lazily through Koin's viewModel delegate. Because it is open, a subclass can
     * override it with its own view model, and then both observeLoadingState and the saved-image
     * popup callbacks use that override.
     */
    open val viewModel: BaseViewModel by viewModel()
    /**
     * Set only by showLoadingDialog and replaced on each call, so dismissLoadingDialog reaches
     * only the latest loading dialog.
     */
    private var loadingDialog: DialogFragment? = null
    private var saveFinishDialog: SaveFinishDialogFragment? = null
    /**
     * Shared by showSecondaryLoading and showBlockingLoading; whichever was called last owns this
     * reference.
     */
    private var progressDialog: ProgressDialogFragment? = null
    private var confirmDialog: ConfirmDialog? = null
    /**
     * Collects the loading, progress, confirm and saved-image dialogs so that dismissAllDialogs
     * can close them together. Error, update, limit and share dialogs are never added. Entries may
     * be null, which is why dismissal uses a safe call.
     */
    private val pendingDialogs = mutableListOf<DialogFragment?>()
    /**
     * Read from the intent in onCreate. It exempts the screen from the free-save limit and is
     * forwarded by openEditPhotoScreen and openEnhanceScreen under the same extra key.
     */
    var isSampleImage = false

    // Set once the user picked a follow-up action from the saved-image popup;
    // the closeUnless* methods then close this screen.
    private var finishOnResume = false

    /**
     * Handles the removal picker's result. Any result code other than RESULT_OK closes this screen
     * with a plain RESULT_OK and no extra_close; a RESULT_OK result leaves the screen as it is.
     */
    private val removalPickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            if (activityResult.resultCode != RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    /**
     * Follows the same rule as removalPickerLauncher, for the picker started by
     * launchEnhancePicker.
     */
    private val enhancePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    /**
     * Follows the same rule as removalPickerLauncher, for the picker started by
     * launchRestylePicker, which is also used for screens other than edit and enhance.
     */
    private val restylePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode != RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

    /**
     * Called from onCreate. repeatOnLifecycle cancels the collection when the screen stops and
     * restarts it on the next start, so no dialog is shown while the screen is stopped. An
     * override that skips super loses this link between the flow and the loading dialog.
     */
    open fun observeLoadingState() {
        lifecycleScope.launch(Dispatchers.Main) {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // Collects the flow of the overriding view model whenever a subclass replaces
                    // viewModel.
                    viewModel.viewStateFlow.collect { loadingState ->
                        when (loadingState) {
                            // Hide closes only loadingDialog; it leaves the progress and confirm
                            // dialogs open. Any other LoadingState value is ignored.
                            LoadingState.Hide -> dismissLoadingDialog()
                            is LoadingState.Show -> showLoadingDialog(getString(loadingState.messageRes))
                            else -> {}
                        }
                    }
                }
            }
        }
    }

    open fun onUiState(uiState: UiState) {
    }

    /**
     * Called from the secondary action of the free download limit dialog.
     * Subclasses may override to perform actions such as closing the screen.
     */
    open fun onLimitDialogDismissed() {
    }

    /**
     * The order of steps matters. isSampleImage must be set before showRewardAdIfNeeded, because
     * the limit check reads it. At most one update dialog is shown; when either one is shown,
     * onDelayedStart is not scheduled here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pick events are collected until destroy; the error and ads collectors run while STARTED.
        // onUiState gets what an error dialog's retry hands back.
        lifecycleScope.launch(Dispatchers.Main) {
            ObserveDataStateCollector(this@BaseActivity)
        }

        lifecycleScope.launch(Dispatchers.Main) {
            ObserveDataLauncher(this@BaseActivity)
        }

        observeLoadingState()

        // A missing intent or a missing extra both give false, through orFalse.
        isSampleImage = intent?.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false).orFalse()

        // A null versionConfig skips both update dialogs and goes straight to the delayed start.
        val config =
            RemoteConfigRepository.versionConfig
        // A forced update takes priority over an optional one. Its dialog cannot be cancelled and
        // has no secondary or dismiss action, so the only way out is the positive action.
        if (config != null && RemoteConfigRepository.versionConfig?.isForceUpdate.orFalse()) {
            val title = config.title ?: getString(R.string.popup_force_update_title)
            val message =
                config.message ?: getString(R.string.popup_force_update_body)
            val url = config.url
            // Both update branches set this flag before showing their dialog; nothing in this
            // class resets it.
            AdsService.isShownUpdateDialog = true
            CommonDialogFragment()
                .apply {
                    this.title = title
                    this.message = message
                    positiveAction = ForceUpdateAction(this@BaseActivity, url)
                    secondaryAction = null
                    isCancelable = false
                    iconRes = null
                    gravity = Gravity.START
                    dismissAction = null
                }.show(supportFragmentManager, null)
        } else if (config != null &&
            RemoteConfigRepository.versionConfig?.isNewUpdate.orFalse() &&
            this is HomeActivity
        ) {
            // The optional update is offered only on HomeActivity. On any other screen,
            // isNewUpdate falls through to the delayed start instead.
            AdsService.isShownUpdateDialog = true
            val title = config.title ?: getString(R.string.popup_update_available_title)
            // A config message is used as it is. Otherwise the body string is formatted with
            // latestAppVersion (an empty string when that is null) and parsed as compact HTML.
            val message: CharSequence =
                config.message ?: Html.fromHtml(
                    getString(
                        R.string.popup_update_available_body,
                        RemoteConfigRepository.fetchConfig.latestAppVersion
                            ?: "",
                    ),
                    Html.FROM_HTML_MODE_COMPACT,
                )
            val url = config.url
            CommonDialogFragment()
                .apply {
                    this.title = title
                    this.message = message
                    positiveAction = UpdateNowAction(this@BaseActivity, url)
                    secondaryAction = UpdateLaterAction(this@BaseActivity)
                    isCancelable = true
                    iconRes = null
                    gravity = Gravity.START
                    // Unlike the forced update, this dialog can be cancelled, and dismissing it
                    // goes to UpdateDialogDismissListener.
                    dismissAction = UpdateDialogDismissListener(this@BaseActivity)
                }.show(supportFragmentManager, null)
        } else {
            // This scope is cancelled when the lifecycle is destroyed. If the screen is destroyed
            // within the 200 ms, onDelayedStart never runs.
            lifecycle.coroutineScope.launch(Dispatchers.Main) {
                delay(200)
                onDelayedStart()
            }
        }

        // Runs on every path, including when an update dialog is shown.
        showRewardAdIfNeeded()
    }

    /**
     * Called 200 ms after creation when no update dialog is shown.
     */
    open fun onDelayedStart() {
    }

    /**
     * With the default empty title, the dialog_title argument is an empty string.
     */
    fun showLoadingDialog(withTitle: String = "") {
        // Returns without showing anything before the screen is started or after it has stopped.
        // This keeps the fragment transaction from being committed after the state has been saved.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        // Closes every tracked dialog first, so the new loading dialog is the only tracked one
        // left on screen.
        dismissAllDialogs()
        loadingDialog =
            LoadingDialogFragment().apply {
                arguments =
                    Bundle().apply {
                        putString("dialog_title", withTitle)
                    }
            }
        loadingDialog?.show(supportFragmentManager, "LoadingDialogFragment")
        // Added after show so that the next dismissAllDialogs call closes it too.
        pendingDialogs.add(loadingDialog)
    }

    fun showSecondaryLoading() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        dismissAllDialogs()
        // Sets mode to 2, where showBlockingLoading sets 1; both otherwise follow the same steps
        // as showLoadingDialog.
        progressDialog = ProgressDialogFragment().apply { mode = 2 }
        progressDialog?.show(supportFragmentManager, "")
        pendingDialogs.add(progressDialog)
    }

    fun showBlockingLoading() {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        dismissAllDialogs()
        progressDialog = ProgressDialogFragment().apply { mode = 1 }
        progressDialog?.show(supportFragmentManager, "")
        pendingDialogs.add(progressDialog)
    }

    /**
     * Leaves the dialog in pendingDialogs, so a later dismissAllDialogs calls dismiss on it again.
     */
    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
    }

    /**
     * Does not check the lifecycle state and does not close other dialogs. The confirm dialog can
     * appear on top of an open loading dialog, and it is tracked for dismissAllDialogs.
     */
    fun showConfirmDialog(
        title: String = "",
        content: String?,
        cancelText: String = getString(R.string.common_cancel),
        okText: String = "OK",
        onConfirm: (() -> Unit)?,
        onCancel: (() -> Unit)? = null,
    ) {
        confirmDialog =
            ConfirmDialog().apply {
                this.title = title
                this.content = content
                this.cancelText = cancelText
                this.confirmText = okText
                this.onConfirm = onConfirm
                this.onCancel = onCancel
            }
        // okText defaults to the literal "OK", while cancelText defaults to a localized string.
        confirmDialog?.show(supportFragmentManager, "")
        pendingDialogs.add(confirmDialog)
    }

    /**
     * Shows an error dialog using CommonDialogFragment.
     * Handles ErrorType mapping internally.
     *
     * @param errorType The type of error that occurred
     * @param message   Optional custom message. If null, default message for the ErrorType is used.
     * @param retryAction Optional action for the primary button if ErrorType is API or NETWORK.
     */
    open fun showErrorDialog(
        errorType: ErrorType,
        message: String?,
        retryAction: ((Dialog?) -> Unit)?,
    ) {
        // Title, default body, icon and button labels all come from errorType. For example,
        // SERVER_OUTAGE gives the timeout title, the server-outage icon, a common_ok primary
        // button and an R.string.empty secondary label.
        val titleRes =
            when (errorType) {
                ErrorType.API -> R.string.popup_error_no_connection_title
                ErrorType.NETWORK -> R.string.popup_error_unknown_title
                ErrorType.SERVER_OUTAGE -> R.string.popup_error_timeout_title
            }

        // A non-null message replaces the default body for every error type.
        val bodyText =
            message ?: when (errorType) {
                ErrorType.API -> getString(R.string.popup_error_no_connection_body)
                ErrorType.NETWORK -> getString(R.string.popup_error_unknown_body)
                ErrorType.SERVER_OUTAGE -> getString(R.string.popup_error_timeout_body)
            }

        val iconRes =
            when (errorType) {
                ErrorType.API -> R.drawable.ic_connection_lost
                ErrorType.NETWORK -> R.drawable.ic_connectivity_error
                ErrorType.SERVER_OUTAGE -> R.drawable.ic_server_outage
            }

        // Only API and NETWORK get a retry button; every other type gets OK on the primary button.
        val btnTextRes =
            when (errorType) {
                ErrorType.API, ErrorType.NETWORK -> R.string.common_retry
                else -> R.string.common_ok
            }

        // For SERVER_OUTAGE the secondary button gets the R.string.empty label, yet it still
        // dismisses when pressed.
        val cancelTextRes =
            when (errorType) {
                ErrorType.API, ErrorType.NETWORK -> R.string.common_ok
                else -> R.string.empty
            }

        val title = getString(titleRes)

        // This dialog is shown without any lifecycle check and is not added to pendingDialogs, so
        // dismissAllDialogs does not close it.
        CommonDialogFragment()
            .apply {
                this.title = title
                this.message = bodyText
                // Primary Action
                positiveAction =
                    object : DialogAction {
                        override fun getLabel(): String = this@BaseActivity.getString(btnTextRes)

                        // For API and NETWORK, the dialog is passed to retryAction, and the dialog
                        // is not dismissed here. With a null retryAction the button does nothing.
                        // SERVER_OUTAGE finishes the whole screen.
                        override fun onAction(dialog: Dialog?) {
                            when (errorType) {
                                ErrorType.API, ErrorType.NETWORK -> retryAction?.invoke(dialog)
                                ErrorType.SERVER_OUTAGE -> this@BaseActivity.finish()
                                else -> dialog?.dismiss()
                            }
                        }
                    }

                secondaryAction =
                    object : DialogAction {
                        override fun getLabel(): String = this@BaseActivity.getString(cancelTextRes)

                        override fun onAction(dialog: Dialog?) {
                            dialog?.dismiss()
                        }
                    }

                // Back presses and outside taps cannot close the dialog, so one of the two buttons
                // must be used.
                isCancelable = false
                this.iconRes = iconRes
                gravity = Gravity.CENTER
                dismissAction = null
            }.show(supportFragmentManager, null)
    }

    /**
     * Closes the screen with the extra_close result after a follow-up was chosen in the
     * saved-image popup, except on QuaroVikActivity, which stays open. The three methods below
     * apply the same rule, each sparing its own screen type.
     */
    open fun closeUnlessQuaroVik() {
        if (finishOnResume && this !is QuaroVikActivity) {
            setCloseResult()
            finish()
        }
    }

    open fun closeUnlessEditPhoto() {
        if (finishOnResume && this !is EditPhotoActivity) {
            setCloseResult()
            finish()
        }
    }

    open fun closeUnlessEnhance() {
        if (finishOnResume && this !is EnhanceImageActivity) {
            setCloseResult()
            finish()
        }
    }

    open fun closeUnlessRestyle() {
        if (finishOnResume && this !is RestyleActivity) {
            setCloseResult()
            finish()
        }
    }

    /**
     * Hook for subclasses.
     */
    open fun onResumeHook() {
    }

    /**
     * RESULT_OK carrying extra_close=true. The picker launchers instead finish with a plain
     * RESULT_OK, so a caller can use the extra to tell the two cases apart.
     */
    fun setCloseResult() {
        setResult(
            RESULT_OK,
            Intent().apply { putExtra("extra_close", true) },
        )
    }

    /**
     * Dismisses any dialogs shown by this activity.
     */
    fun dismissAllDialogs() {
        // Calls dismiss on every tracked dialog, including ones already closed, then empties the
        // list so the next show starts from an empty list.
        pendingDialogs.forEach { it?.dismiss() }
        pendingDialogs.clear()
    }

    /**
     * The limit is reached when the saved count is at least the remote maximum, the user is not a
     * VIP, and the image is not a sample. For example, 5 saves with a maximum of 5 gives true for
     * a non-VIP user on a non-sample image.
     */
    fun isFreeDownloadLimitReached(): Boolean {
        val prefs =
            IxveLioApplication.instance.getSharedPreferences(
                "snap_edit",
                Context.MODE_PRIVATE,
            )
        // The count is read from the snap_edit preferences on every call and defaults to 0.
        val count = prefs.getInt("SAVED_IMAGE_COUNT", 0)
        // A missing remote value becomes Int.MAX_VALUE, so the limit is reached only when the
        // count equals Int.MAX_VALUE.
        val maxFree =
            RemoteConfigRepository.fetchConfig.maxFreeDownloadCount
                ?: Int.MAX_VALUE
        // Thanks to short-circuit evaluation, the blocking VIP check runs only once the count has
        // reached the maximum. runBlocking holds the calling thread, which is the main thread when
        // called from onCreate, until isVipUser returns.
        return count >= maxFree &&
            !runBlocking { ShowOfferFreeEffect.isVipUser(this@BaseActivity) } &&
            !isSampleImage
    }

    fun showRewardAdIfNeeded() {
        // Purchase status is checked first, so a purchased user never triggers the preference read
        // or the VIP check.
        if (!AdsService.isPurchased() && isFreeDownloadLimitReached()) {
            AdsService.loadAd(AdsService.AdsPosition.MAX_FREE_REWARD_ADS)
        }
    }

    fun showRewardAdPrompt() {
        // Not added to pendingDialogs and not guarded by the lifecycle state.
        val dialog = LimitDownloadDialog()
        // Shows the rewarded ad at the same position that showRewardAdIfNeeded preloads, with one
        // callback for reward earned and one for failure.
        dialog.rewardAction = {
            AdsService.showRewardedAd(
                this,
                AdsService.AdsPosition.MAX_FREE_REWARD_ADS,
                RewardEarnedCallback(this),
                RewardFailedCallback(this),
                AdsTrigger,
                false,
            )
        }
        // Routes the dialog's dismiss action to the onLimitDialogDismissed hook.
        dialog.dismissAction = {
            onLimitDialogDismissed()
        }
        dialog.show(supportFragmentManager, null)
    }

    fun showSavedImagePopup(
        data: SavedImageData?,
        sessionId: String?,
        imageId: String?,
    ) {
        // Returns before any analytics event or state change when the screen is not started.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        markFeatureUsed()
        val params =
            Bundle().apply {
                putString("session_id", sessionId ?: "")
                putString("image_id", imageId ?: "")
            }
        Firebase.analytics.logEvent(
            "POPUP_SAVED_IMAGE_LAUNCH",
            params,
        )
        // Reset on each showing, so a follow-up chosen in an earlier popup does not close the
        // screen after this one.
        finishOnResume = false
        saveFinishDialog =
            SaveFinishDialogFragment().apply {
                imageUri = data?.savedUri
                // Decodes only the image bounds: with inJustDecodeBounds, decodeStream fills
                // outWidth and outHeight without allocating pixels. The pair is (width, height).
                // It is null when there is no saved URI or the stream cannot be opened, and use
                // closes the stream.
                imageSize =
                    data?.savedUri?.let { uri ->
                        val options =
                            BitmapFactory.Options().apply {
                                inJustDecodeBounds = true
                            }
                        val inputStream =
                            IxveLioApplication.instance.contentResolver.openInputStream(
                                uri,
                            )
                        inputStream?.use {
                            BitmapFactory.decodeStream(it, null, options)
                            val h = options.outHeight
                            val w = options.outWidth
                            Pair(w, h)
                        }
                    }
                // The banner matches the current screen. Any screen other than edit, enhance and
                // QuaroVik, including RestyleActivity and HomeActivity, gets RESTYLE.
                selectedBanner =
                    when (this@BaseActivity) {
                        is EditPhotoActivity -> SaveFinishDialogFragment.BannerType.REMOVE_OBJECTS
                        is EnhanceImageActivity -> SaveFinishDialogFragment.BannerType.ENHANCE
                        is QuaroVikActivity -> SaveFinishDialogFragment.BannerType.ANIME
                        else -> SaveFinishDialogFragment.BannerType.RESTYLE
                    }
                // Does nothing when editUri is null. Otherwise it sets finishOnResume and passes
                // editUri to the view model method for the chosen tool. Only the remove and
                // enhance choices log an analytics event.
                onBannerSelected = { tool ->
                    data?.editUri?.let { resultUri ->
                        finishOnResume = true
                        when (tool) {
                            SaveFinishDialogFragment.BannerType.REMOVE_OBJECTS -> {
                                Firebase.analytics.logEvent(
                                    "POPUP_SAVED_IMAGE_CLICK_REMOVE_OBJECT",
                                    Bundle(),
                                )
                                this@BaseActivity.viewModel.handleImageForRemoveObject(
                                    resultUri,
                                )
                            }

                            SaveFinishDialogFragment.BannerType.ENHANCE -> {
                                Firebase.analytics.logEvent(
                                    "POPUP_SAVED_IMAGE_CLICK_ENHANCE_IMAGE",
                                    Bundle(),
                                )
                                this@BaseActivity.viewModel.handleImageForEnhance(
                                    resultUri,
                                )
                            }

                            SaveFinishDialogFragment.BannerType.ANIME -> {
                                this@BaseActivity.viewModel.handleImageForAnime(
                                    resultUri,
                                )
                            }

                            SaveFinishDialogFragment.BannerType.RESTYLE -> {
                                this@BaseActivity.viewModel.handleImageForRestyle(
                                    resultUri,
                                )
                            }
                        }
                    }
                }
                // Starts a picker from this screen: the removal picker on EditPhotoActivity, the
                // enhance picker on EnhanceImageActivity, and the restyle picker on every other
                // screen. It then finishes at once with the extra_close result, so this screen
                // never sees the picker's result.
                onNewImageCallback = {
                    val p =
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", imageId ?: "")
                        }
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_NEW_IMAGE",
                        p,
                    )
                    finishOnResume = true
                    when (this@BaseActivity) {
                        is EditPhotoActivity -> launchRemovalPicker()

                        is EnhanceImageActivity -> launchEnhancePicker()

                        else -> launchRestylePicker()
                    }
                    setCloseResult()
                    this@BaseActivity.finish()
                }
                // Does nothing after logging when savedUri is null.
                onShareClick = {
                    val p =
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", imageId ?: "")
                        }
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_SHARE",
                        p,
                    )
                    data?.savedUri?.let { uri ->
                        val shareIntent =
                            Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_STREAM, uri)
                                // Lets the app chosen from the chooser read the content URI
                                // without holding its own permission.
                                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                type = "image/*"
                            }
                        this@BaseActivity.startActivity(Intent.createChooser(shareIntent, null))
                    }
                }
                // Finishes with the extra_close result, which a calling screen can read from the
                // result.
                onHomeCallback = {
                    val p =
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", imageId ?: "")
                        }
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_GO_HOME",
                        p,
                    )
                    setCloseResult()
                    this@BaseActivity.finish()
                }

                // Always logs the close event. The share prompt is skipped whenever a follow-up
                // choice has already set finishOnResume.
                onDismissCallback = {
                    val p =
                        Bundle().apply {
                            putString("session_id", sessionId ?: "")
                            putString("image_id", imageId ?: "")
                        }
                    Firebase.analytics.logEvent(
                        "POPUP_SAVED_IMAGE_CLICK_CLOSE",
                        p,
                    )
                    if (!finishOnResume) {
                        val prefs =
                            IxveLioApplication.instance.getSharedPreferences(
                                "snap_edit",
                                Context.MODE_PRIVATE,
                            )
                        val hasShared =
                            prefs.getBoolean("submitted_sharing", false)
                        // The share dialog is offered only while submitted_sharing is unset and
                        // AppState.shareDialogShown is false. The flag is set right after showing,
                        // so later popups do not offer it again.
                        if (!hasShared && !AppState.shareDialogShown) {
                            ShareDialogFragment()
                                .apply {
                                    dismissCallback = ShareDialogMode
                                }.show(this@BaseActivity.supportFragmentManager, "")
                            AppState.shareDialogShown = true
                        }
                    }
                }
            }

        saveFinishDialog?.show(supportFragmentManager, "")

        // Tracked so that a later loading dialog or dismissAllDialogs closes the popup.
        pendingDialogs.add(saveFinishDialog)
    }

    fun openEditPhotoScreen() {
        val intent = Intent(this, EditPhotoActivity::class.java)
        // The next screen's onCreate reads this same key, so the sample flag and its exemption
        // from the save limit carry over.
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        startActivity(intent)
    }

    fun openEnhanceScreen() {
        val intent = Intent(this, EnhanceImageActivity::class.java)
        intent.putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        startActivity(intent)
    }

    /** Opens the image picker for the enhance feature. */
    fun launchEnhancePicker(shouldSendResult: Boolean = false) {
        // The picker's result goes to enhancePickerLauncher, which closes this screen unless the
        // result is RESULT_OK.
        enhancePickerLauncher.launch(
            Intent(
                this,
                ImagePickerActivity::class.java,
            ).apply {
                putExtra("FEATURE", "ENHANCE")
                putExtra("SHOULD_SEND_RESULT", shouldSendResult)
            },
        )
    }

    /** Opens the image picker for the removal feature. */
    fun launchRemovalPicker(shouldSendResult: Boolean = false) {
        // The picker's result goes to removalPickerLauncher and follows the same close rule.
        removalPickerLauncher.launch(
            Intent(
                this,
                ImagePickerActivity::class.java,
            ).apply {
                putExtra("FEATURE", "REMOVAL")
                putExtra("SHOULD_SEND_RESULT", shouldSendResult)
            },
        )
    }

    /** Opens the image picker for the restyle feature. */
    fun launchRestylePicker(shouldSendResult: Boolean = false) {
        // The picker's result goes to restylePickerLauncher and follows the same close rule.
        restylePickerLauncher.launch(
            Intent(
                this,
                ImagePickerActivity::class.java,
            ).apply {
                putExtra("FEATURE", "RESTYLE")
                putExtra("SHOULD_SEND_RESULT", shouldSendResult)
            },
        )
    }

    // home: the processing hook a screen may override, and showLoadingDialog's default-argument form.
    /** Shown while a picked image is being prepared. */
    open fun onPrimaryAction() {
        // Inherits showSecondaryLoading's lifecycle guard, so nothing is shown when the screen is
        // not started.
        showSecondaryLoading()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        // home:
        /** showLoadingDialog(withTitle), with the default title when bit 1 of mask is set. */
        @JvmStatic
        fun performPrimaryAction(activity: BaseActivity, withTitle: String?, mask: Int, marker: Any?) {
            // Only the lowest bit of mask is tested, and marker is not read. mask = 1 calls
            // showLoadingDialog() with its default title. mask = 0 with a null withTitle calls
            // showLoadingDialog with an empty string, and with a non-null withTitle passes it
            // through unchanged.
            if (mask and 1 != 0) activity.showLoadingDialog() else activity.showLoadingDialog(withTitle ?: "")
        }
    }
}
