/*
 * Launches a coroutine in the view model's scope that wipes every per-image field, sends a
 * NewImage event and pushes an empty face state and null image paths, so screen collectors drop
 * the previous image before a new one arrives.
 */
package app.enhance

import androidx.lifecycle.viewModelScope
import event.UiEvent
import kotlinx.coroutines.launch

fun pickupNewImage(vm: EnhanceImageViewModel) {
    vm.viewModelScope.launch {
        // Reset everything that belongs to the previous image
        vm.enhancedResults.clear()
        vm.currentImage = null
        vm.isEnhanced = false
        vm.stage = EnhanceImageViewModel.Stage.Initial
        vm.selectedOption = 1
        vm.requestCount = 0
        vm.isSaved = false
        // A channel send can suspend, so the face and path resets below wait until this event is
        // accepted.
        vm.eventChannel.send(UiEvent.NewImage)
        vm._additionalFaces.emit(EnhanceImageViewModel.FacesState(3, emptyList()))
        vm.pendingOutput = null
        vm.pendingFaces = null
        vm._outputImagePath.emit(null)
        vm._filteredImagePath.emit(null)
        vm._enhanceImagePath.emit(null)
    }
}
