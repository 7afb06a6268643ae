package home

import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.ViewOutlineProvider
import com.airbnb.epoxy.EpoxyController
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import ixvelio.app.remove.customview.BottomSheetToolsView
import ixvelio.app.remove.data.SnapService
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.home.ExitAppActivity
import ixvelio.app.remove.screen.home.HomeActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import kotlinx.coroutines.CoroutineScope
import models.ServiceModel_
import kotlin.coroutines.Continuation

// Home's listeners, callbacks and jobs, built by HomeActivity.

/** After the rating dialog sends the user to the store or e-mail, the return is not met by an app-open ad. */
object RateCallback : () -> Unit {
    override fun invoke() {
        AdsService.skipNextAppOpenAd = true
    }
}

/** The rating dialog's exit row leaves the app. */
class RateDialogExitCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() = HomeActivity.finishWithAds(activity)
}

/** The leaving dialog's confirm leaves the app. */
class ExitConfirmedCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() = HomeActivity.finishWithAds(activity)
}

/** After the exit interstitial: temp files go, the exit screen closes the task, Home finishes. */
class ExitAdCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.deleteTempFiles()
        activity.startActivity(Intent(activity, ExitAppActivity::class.java))
        activity.finish()
    }
}

/** The permission popup's go-setting button opens this app's system settings page. */
class PermissionDialogPrimaryCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}

/** When the permission popup closes, the add-photo button turns back. */
class PermissionDialogDismissCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.binding.vAddPhoto.reset()
    }
}

/** A tool picked in the tools sheet goes through the storage permission to its picker. */
class ToolsViewCallback(private val activity: HomeActivity) : BottomSheetToolsView.Listener {
    override fun onToolSelected(tool: BottomSheetToolsView.Tool) {
        activity.requestPermissionThen(
            when (tool) {
                BottomSheetToolsView.Tool.REMOVE_OBJECT -> 1
                BottomSheetToolsView.Tool.ENHANCE -> 2
                BottomSheetToolsView.Tool.RESTYLE -> 3
                BottomSheetToolsView.Tool.ANIME -> 4
            }
        )
    }
}

/**
 * Storage permission for a tool: granted opens the picker for it (1 remove, 2 enhance, 3 restyle,
 * 4 anime); a permanent denial shows the permission popup.
 */
class ToolPermissionListener(private val thenRequest: Int, private val activity: HomeActivity) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        // Started, not launched for a result: back from the picker shows Home again.
        val feature = when (thenRequest) {
            1 -> "REMOVAL"
            2 -> "ENHANCE"
            3 -> "RESTYLE"
            4 -> "ANIME"
            else -> return
        }
        activity.startActivity(Intent(activity, ImagePickerActivity::class.java).putExtra("FEATURE", feature))
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        if (response != null && response.isPermanentlyDenied) HomeActivity.showPermissionPopup(activity)
    }

    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}

/** Collects the pro status into the banner, badge and ad slot. */
class CollectUiStateJob(private val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = HomeEventSetup10Coroutine(activity).invoke()
}

/** Collects the content state: tutorial, announcements, tooltip. */
class CollectEventsJob(private val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = HomeEventSetup11Coroutine(activity).invoke()
}

/** While Home is started: the discount on the unlock-pro banner. */
class StartedBlock(private val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = HomeEventSetup19Coroutine(activity).invoke()
}

/** Rounds the banners' corners (16 dp). */
class BannerOutlineProvider(private val activity: HomeActivity) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, 16f * activity.resources.displayMetrics.density)
    }
}

/** The restyle button. */
class RestyleButtonClickListener(private val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") group: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) = HomeActivity.handleToolClick(activity, "restyle")
}

/** The anime button. */
class AnimeButtonClickListener(private val activity: HomeActivity, @Suppress("UNUSED_PARAMETER") group: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) = HomeActivity.handleToolClick(activity, "anime")
}

/** One card per service on Home; a tap opens that tool. */
open class ServicesModelsBuilder(private val services: List<SnapService>, protected val activity: HomeActivity) :
    (EpoxyController) -> Unit {
    override fun invoke(controller: EpoxyController) {
        for (service in services) {
            val model = ServiceModel_()
            model.id("ServiceView", service.service.orEmpty())
            model.service = service
            model.spanSize = 1
            model.clickListener = View.OnClickListener { onServiceClick(service.service.orEmpty()) }
            controller.add(model)
        }
    }

    open fun onServiceClick(service: String) = HomeActivity.handleToolClick(activity, service)
}

/** The same cards in the tools sheet; a tap closes the sheet, then opens the tool. */
class BottomSheetServicesModelsBuilder(services: List<SnapService>, activity: HomeActivity) :
    ServicesModelsBuilder(services, activity) {
    override fun onServiceClick(service: String) {
        activity.binding.toolsView.hide()
        super.onServiceClick(service)
    }
}
