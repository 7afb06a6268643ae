package app.base.observer

import app.base.event.ProcessEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each failure event to one activity call; events not listed here are ignored.
 */
class ObserveDataEventHandler(
    private val activity: BaseActivity,
) : FlowCollector<ProcessEvent> {
    override suspend fun emit(value: ProcessEvent) {
        when (value) {
            ProcessEvent.REMOVE_ERROR -> {
                activity.closeUnlessRemove()
            }
            ProcessEvent.EDIT_PHOTO_ERROR -> {
                activity.closeUnlessEditPhoto()
            }
            ProcessEvent.ENHANCE_ERROR -> {
                activity.closeUnlessEnhance()
            }
            ProcessEvent.RESTYLE_ERROR -> {
                activity.closeUnlessRestyle()
            }
            ProcessEvent.ANIME_ERROR -> {
                activity.closeUnlessQuaroVik()
            }
            // A source failure shows secondary loading instead of closing the screen.
            ProcessEvent.SOURCE_ERROR -> {
                activity.showSecondaryLoading()
            }
            else -> Unit
        }
    }
}
