/*
 * Binds the enhance activity's views to the view model's flows. Five collectors run side by side
 * and are restarted each time the activity reaches STARTED and cancelled when it drops below.
 * Filtered and enhanced paths fill the before and after sides of the snap pad. The output path
 * sets the placeholder and the face controller's original image. The face state rebuilds the face
 * list and the option buttons, and the loading flag switches selectability and the download
 * button.
 */
package app.enhance

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

internal fun setupEvent(activity: EnhanceImageActivity) {
    // Create a new coroutine in the lifecycleScope
    activity.lifecycleScope.launch {
        // Collect the view-model state while the activity is at least STARTED
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each collect suspends for as long as its flow stays active, so every flow needs its
            // own child coroutine or the later collectors would never start.
            launch {
                activity.viewModel.filteredImagePath.collect { filteredImagePath ->
                    filteredImagePath?.let {
                        // Null paths are skipped, so the null emitted when a new image is picked
                        // leaves the previous before image in place.
                        activity.binding.vSnapPad.setBeforeImage(it)
                    }
                }
            }
            launch {
                activity.viewModel.additionalFaces
                    .collect { state ->
                        activity.faceController.setAdditionalFaces(state.faces)
                        activity.faceController.requestModelBuild()
                        val numModels = state.modelCount
                        // Every option is recoloured before the zero check, so even an empty model
                        // count leaves no option highlighted.
                        activity.optionViews.forEach {
                            // Reset options
                            it.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.ink600
                                )
                            )
                        }
                        // With zero models the hiding loop and the listener setup are skipped, so
                        // visibility and listeners stay as the previous state left them.
                        if (numModels == 0) {
                            return@collect
                        }

                        // Hide the options beyond the available model count
                        for (index in numModels until activity.optionViews.size) {
                            val button = activity.optionViews[index]
                            button.visibility = View.GONE
                            button.text = activity.getString(
                                R.string.editor_enhance_option_title,
                                index + 1
                            )
                        }

                        // Listeners go on every option view, hidden ones included, each holding
                        // its zero-based index.
                        activity.optionViews.forEachIndexed { index, view ->
                            view.setOnClickListener(
                                ModelSelectListener(
                                    activity,
                                    index
                                )
                            )
                        }

                    }
            }
            launch {
                activity.viewModel.enhanceImagePath
                    .collect { enhanceImagePath ->
                        enhanceImagePath?.let {
                            // The download button is also switched by the loading collector, so
                            // whichever of the two emits last decides its state.
                            activity.binding.buttonDownload.isEnabled = true
                            activity.binding.vSnapPad.setAfterImage(
                                it,
                                true
                            )
                        }
                    }
            }
            launch {
                activity.viewModel.outputImagePath
                    .collect { outputImagePath ->
                        outputImagePath?.let { imagePath ->
                            activity.binding.vSnapPad.setPlaceholder(imagePath)
                            // The face list is rebuilt after the original image changes, so the
                            // controller shows the new image.
                            activity.faceController.setOriginalImage(imagePath)
                            activity.faceController.requestModelBuild()
                        }
                    }
            }
            launch {
                activity.viewModel.isLoading
                    .collect {
                        val isLoading = it
                        val isSelectable = !isLoading
                        activity.faceController.setSelectable(isSelectable)
                        // While loading, face selection and download are disabled. When loading
                        // ends, download is enabled even if no enhanced path has arrived yet.
                        activity.binding.buttonDownload.isEnabled = isSelectable
                    }
            }
        }
    }
}
