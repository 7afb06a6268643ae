/*
 * Renders each restyle UI state onto the activity. It chooses the image the canvas shows, toggles
 * the apply and compare controls, rebuilds the style list, and shows or hides loading. The canvas
 * tag remembers the last loaded path, so repeated states don't reload the same file. A pending
 * save result updates counters in the snap_edit preferences and shows a popup. It is then cleared
 * from the view model state, so each result is handled once.
 */
package app.restyle.observer

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.util.ImageLoaders
import app.util.isTrue
import coil.load
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import java.io.File
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.restyle.RestyleActivity

class RestyleUiStateHandler(
    private val activity: RestyleActivity,
) : FlowCollector<RestyleUiState> {
    override suspend fun emit(value: RestyleUiState) {
        when {
            // This branch covers an original image with no restyled result yet, so the original is
            // shown.
            value.originalImagePath.isNotEmpty() && value.restyledImagePath.isEmpty() -> {

                // The tag holds the shown path, so an unchanged path skips the engine clear and
                // the crossfading reload. The tag is set only after the load starts.
                if (activity.binding.vSnapPad.tag != value.originalImagePath) {
                    activity.binding.vSnapPad.engine.clear()
                    activity.binding.vSnapPad
                        .load(
                            File(value.originalImagePath),
                            ImageLoaders.get(activity).newBuilder().crossfade(true).build(),
                        )
                    activity.binding.vSnapPad.tag = value.originalImagePath
                }
            }
            // A non-empty restyled path wins regardless of the original path, since the first
            // branch needs the restyled path to be empty.
            value.restyledImagePath.isNotEmpty() -> {

                if (activity.binding.vSnapPad.tag != value.restyledImagePath) {
                    activity.binding.vSnapPad.engine.clear()
                    activity.binding.vSnapPad
                        .load(
                            File(value.restyledImagePath),
                            ImageLoaders.get(activity).newBuilder().crossfade(true).build(),
                        )
                    activity.binding.vSnapPad.tag = value.restyledImagePath
                }
            }
            else -> Unit
        }

        // Apply and compare both depend only on whether a restyled result exists.
        activity.binding.applyButton.isEnabled = value.restyledImagePath.isNotEmpty()

        activity.binding.btnCompare.isVisible = value.restyledImagePath.isNotEmpty()

        // An empty style list leaves the current adapter in place. Otherwise a new adapter marking
        // the selected style is built on each emission.
        if (value.availableStyles.isNotEmpty()) {
            activity.binding.styleList.adapter =
                RestyleEffectsAdapter(
                    value.availableStyles,
                    value.selectedStyle,
                    activity,
                )
        }

        if (value.isLoading) {
            // Skips showing again when a LoadingDialogFragment exists and is added.
            if (!activity.supportFragmentManager
                    .findFragmentByTag("LoadingDialogFragment")
                    ?.isAdded
                    .isTrue()
            ) {
                activity.binding.blockView.visibility = View.VISIBLE
                // A missing resource id still shows the dialog, just with an empty message.
                val msg =
                    value.loadingMessageResId?.let { resId ->
                        activity.getString(resId)
                    } ?: ""
                activity.showLoadingDialog(msg)
            }
        } else {
            // This runs on every non-loading emission, whether or not a dialog was shown.
            activity.binding.blockView.visibility = View.GONE
            activity.dismissLoadingDialog()
        }

        // Sample images skip the saved-image counter and the success message. Every save still
        // bumps the restyle counter and shows the popup.
        value.saveResult?.let { state ->
            if (!activity.isSampleImage) {
                // This is a read-then-write increment. A stored 4 becomes 5, and a missing key
                // reads as 0, so the first save stores 1.
                val count =
                    IxveLioApplication.instance
                        .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                        .getInt("SAVED_IMAGE_COUNT", 0) + 1
                IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("SAVED_IMAGE_COUNT", count)
                    .apply()
                activity.showSaveSuccess()
            }
            // This counter is incremented even for sample images, unlike the one above.
            val countRestyle =
                IxveLioApplication.instance
                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .getInt("SAVED_RESTYLE_IMAGE_COUNT", 0) + 1
            IxveLioApplication.instance
                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                .edit()
                .putInt("SAVED_RESTYLE_IMAGE_COUNT", countRestyle)
                .apply()
            activity.showSavedImagePopup(state, null, null)

            // After this update the state emitted next carries no result, so the counters and
            // popup are not repeated for the same save.
            activity.viewModel.uiState.update { state ->
                state.copy(
                    saveResult = null,
                )
            }
        }
    }
}
