/*
 * Binds the editor activity's views to its view model: while the activity is at least CREATED,
 * several child coroutines each collect one view-model flow and push every emission into the pad
 * view, the detected-objects list, the tool bar or the reset button. The screen-state collector
 * maps each state's ordinal to a fixed sequence of dialog, canvas and preference updates. The
 * other collectors mirror detected objects, the current bitmap, removed mask ids and the edit
 * flag. They share the drawing view's masks, detectedObjects and deletedMaskIds with the objects
 * adapter, so each handler clears a collection before refilling it.
 */
package app.editor.actions

import android.content.Context
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import fb.showErrorToast
import app.base.observer.showRetryDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import state.EditorScreenState
import app.dialog.TooltipHelper as ToolTipHelper
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import timber.log.Timber
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.ObjectType
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.editor.EditPhotoActivity

/**
 * Callable as a function from a coroutine; it suspends inside repeatOnLifecycle, which returns
 * only when the lifecycle is destroyed or the calling coroutine is cancelled.
 */
internal class ObserveDataCoroutine(private val activity: EditPhotoActivity) {
    suspend operator fun invoke() {
        // The whole block is cancelled when the lifecycle drops below CREATED and rerun on return,
        // so every handler must tolerate receiving the same value again.
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                // Timber.tag applies only to the next log call, which is why a tag is set right
                // before each Timber.d.
                Timber.tag("LogService")
                Timber.d("Observing EditPhoto's Screen State")
                activity.viewModel.screenState.collect { state ->
                    Timber.tag(activity.tag)
                    Timber.d("handleScreenState $state")
                    // Branches follow the declaration order of the screen states
                    when (state.ordinal) {
                        0 -> activity.dismissAllDialogs()

                        1, 3, 4 -> {
                            activity.dismissAllDialogs()
                            activity.refreshEditorState()
                        }

                        // Same as 1, 3 and 4, plus clearing the pad view's state and showing an
                        // error toast.
                        2 -> {
                            activity.dismissAllDialogs()
                            activity.binding.padView.clearState()
                            activity.refreshEditorState()
                            activity.showErrorToast()
                        }

                        // Also drops drawn paths, and onPathsChanged runs after the clear so the
                        // drawing view sees the emptied list.
                        5 -> {
                            activity.dismissAllDialogs()
                            activity.binding.padView.clearState()
                            activity.refreshEditorState()
                            val drawingView = activity.binding.padView.binding.drawingView
                            drawingView.drawnPaths.clear()
                            drawingView.onPathsChanged()
                        }

                        6 -> {
                            // SAVED_IMAGE_COUNT and onImageSaved run only while isImageSaved is
                            // false, whereas SAVED_REMOVE_IMAGE_COUNT below grows on every pass
                            // through this branch.
                            if (!activity.isImageSaved) {
                                // Read then write: the stored value defaults to 0, so the first
                                // pass stores 1, and a stored 3 becomes 4; apply() writes
                                // asynchronously.
                                val savedImageCount = IxveLioApplication.instance
                                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                                    .getInt("SAVED_IMAGE_COUNT", 0) + 1
                                IxveLioApplication.instance
                                    .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                                    .edit()
                                    .putInt("SAVED_IMAGE_COUNT", savedImageCount)
                                    .apply()
                                activity.onImageSaved()
                            }
                            val savedRemoveImageCount = IxveLioApplication.instance
                                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                                .getInt("SAVED_REMOVE_IMAGE_COUNT", 0) + 1
                            IxveLioApplication.instance
                                .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                                .edit()
                                .putInt("SAVED_REMOVE_IMAGE_COUNT", savedRemoveImageCount)
                                .apply()
                            activity.dismissAllDialogs()
                            // Dialogs are dismissed first so this popup is not closed by
                            // dismissAllDialogs.
                            activity.showSavedImagePopup(
                                activity.viewModel.pendingTask,
                                activity.getSessionId(),
                                activity.getImageId()
                            )
                        }

                        // Full reset: every shared collection on both the drawing view and the
                        // adapter is emptied, the objects view is hidden, and only after the UI is
                        // cleared is the view model asked to reset.
                        7 -> {
                            activity.dismissAllDialogs()
                            val padView = activity.binding.padView
                            val drawingView = padView.binding.drawingView
                            drawingView.masks.clear()
                            drawingView.detectedObjects.clear()
                            drawingView.deletedMaskIds.clear()
                            // Back to identity, so boxes mapped later are not shifted by the old
                            // image's transform.
                            drawingView.transformMatrix.reset()
                            drawingView.drawnPaths.clear()
                            drawingView.onPathsChanged()
                            drawingView.invalidate()
                            padView.isCleared = true
                            val toolsView = activity.binding.editToolsView
                            toolsView.resetToolState()
                            toolsView.resetToolSelection()
                            toolsView.updateObjectCount(0)
                            toolsView.setExpanded(false)
                            val objectsView = activity.binding.detectedObjectsView
                            objectsView.objects.clear()
                            val adapter = objectsView.objectsAdapter
                            adapter.items.clear()
                            adapter.filteredItems.clear()
                            adapter.deletedMaskIds.clear()
                            adapter.selectedMaskIds.clear()
                            // A whole-list refresh, since four backing lists changed at once.
                            adapter.notifyDataSetChanged()
                            activity.binding.detectedObjectsView.visibility = View.INVISIBLE
                            activity.refreshEditorState()
                            activity.viewModel.resetEditing()
                        }

                        8 -> {
                            val sessionId = activity.getSessionId()
                            val bundle = Bundle()
                            // A null session id is logged as an empty string, so the parameter is
                            // always present.
                            bundle.putString("session_id", sessionId ?: "")
                            Firebase.analytics.logEvent("POPUP_SOMEWTHING_WRONG_LAUNCH", bundle)
                            activity.showSomethingWrongPopup()
                        }

                        9 -> {
                            activity.onConfirmEditorClick()
                        }

                        10 -> {
                            // The empty lambda ignores the ad's completion callback.
                            AdsService.showAd(activity, AdsService.AdsPosition.ON_REMOVE) {}
                        }

                        11 -> activity.showRetryDialog()
                        12 -> activity.showTutorial()
                    }
                }

            }
            launch {
                activity.viewModel.detectedObjects.collect { objectContours ->
                    if (objectContours == null) return@collect
                    val drawingView = activity.binding.padView.binding.drawingView
                    drawingView.detectedObjects.clear()
                    for (model in objectContours) {
                        // box is read as left, top, right, bottom, then mapRect maps it in place
                        // through the view's matrix; with a 2x scale, box [10, 20, 30, 40] becomes
                        // 20, 40, 60, 80.
                        val rect = RectF(model.box[0], model.box[1], model.box[2], model.box[3])
                        drawingView.transformMatrix.mapRect(rect)
                        val detectedObjects = drawingView.detectedObjects
                        model.rectF = rect
                        detectedObjects.add(model)
                        // Masks are keyed by maskId, so of two models with the same id the later
                        // one's mask and rect win, while detectedObjects keeps both.
                        drawingView.masks[model.maskId] = Pair(model.mask, rect)
                    }
                    drawingView.invalidate()
                    val objectsView = activity.binding.detectedObjectsView
                    objectsView.objects.clear()
                    objectsView.objects.addAll(objectContours)
                    objectsView.updateObjectCount(objectContours.size)
                    // type is compared with the enum's name string. With 0 persons and 3 others
                    // the list switches to other; with 2 persons and 1 other it keeps whatever
                    // type was selected before.
                    val personCount = objectContours.count { it.type == ObjectType.person.name }
                    val otherCount = objectContours.size - personCount
                    if (personCount == 0 && otherCount > 0) {
                        objectsView.selectedObjectType = ObjectType.other
                    }
                    objectsView.selectObjectType(objectsView.selectedObjectType)
                    activity.binding.editToolsView.updateObjectCount(objectContours.size)
                    // The auto_ai flag limits this tooltip to the first non-null detection result
                    // for as long as the preferences are kept, since it is set to true right after
                    // showing.
                    if (!IxveLioApplication.instance.getSharedPreferences(
                            "snap_edit", Context.MODE_PRIVATE
                        )
                            .getBoolean("auto_ai", false)
                    ) {
                        ToolTipHelper.show(
                            activity,
                            activity.binding.aiToolTipAnchor,
                            2,
                            48
                        )
                        IxveLioApplication.instance
                            .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                            .edit()
                            .putBoolean("auto_ai", true)
                            .apply()
                    }
                }
            }
            launch {
                Timber.tag(activity.tag)
                Timber.d("observeData bitmapEditingFlow")
                activity.viewModel.bitmap.collect { editingBitmap ->
                    if (editingBitmap != null) {
                        activity.binding.padView.setImageBitmap(editingBitmap)
                    }
                }
            }
            launch {
                // The emitted ids replace the stored set rather than adding to it; drawn paths and
                // selection are cleared as well, so no stroke or selection survives a removal.
                activity.viewModel.removedIdsState.collect { maskIds ->
                    Timber.tag(activity.tag)
                    Timber.d("maskDeleteIdsFow $maskIds")
                    val drawingView = activity.binding.padView.binding.drawingView
                    drawingView.deletedMaskIds.clear()
                    drawingView.deletedMaskIds.addAll(maskIds)
                    drawingView.drawnPaths.clear()
                    drawingView.invalidate()
                    val adapter = activity.binding.detectedObjectsView.objectsAdapter
                    adapter.deletedMaskIds.clear()
                    adapter.deletedMaskIds.addAll(maskIds)
                    // Deleted items are updated before the selection is cleared, and one
                    // notifyDataSetChanged at the end covers both changes.
                    adapter.updateDeletedItems()
                    adapter.selectedMaskIds.clear()
                    adapter.updateSelectedItems()
                    adapter.notifyDataSetChanged()
                }

            }
            launch {
                // The reset button's enabled state mirrors hasEdit on every emission.
                activity.viewModel.hasEdit.collect { canResetChanges ->
                    activity.binding.resetButton.isEnabled = canResetChanges
                }
            }
            // editor: the tutorial once the first photo shows. It is emitted here, after the screen-state
            // collector above has started, since a state emitted while nothing collects is lost.
            if (activity.tutorialDue) launch {
                // first suspends until a non-null bitmap is emitted; tutorialDue is cleared before
                // the emit, so a rerun of this block does not launch the tutorial again.
                activity.viewModel.bitmap.first { it != null }
                activity.tutorialDue = false
                activity.viewModel.emitScreenState(EditorScreenState.ShowTutorial)
            }
        }
    }
}
