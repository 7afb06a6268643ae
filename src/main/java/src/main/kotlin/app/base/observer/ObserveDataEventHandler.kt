package app.base.observer

import process.ProcessEvent
import state.ErrorType
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each image pick event to one activity call; events not listed here are ignored.
 */
class ObserveDataEventHandler(
    private val activity: BaseActivity,
) : FlowCollector<ProcessEvent> {
    override suspend fun emit(value: ProcessEvent) {
        when (value) {
            ProcessEvent.ProcessPickFailed -> {
                activity.dismissAllDialogs()
                activity.showErrorDialog(ErrorType.NETWORK, null, null)
            }
            ProcessEvent.ProcessPickObjectRemovalDone -> {
                activity.closeUnlessEditPhoto()
            }
            ProcessEvent.ProcessPickEnhanceDone -> {
                activity.closeUnlessEnhance()
            }
            ProcessEvent.ProcessPickRestyleDone -> {
                activity.closeUnlessRestyle()
            }
            ProcessEvent.ProcessPickAnimeDone -> {
                activity.closeUnlessQuaroVik()
            }
            // While the picked image is processed, secondary loading is shown.
            ProcessEvent.ProcessingPickImage -> {
                activity.showSecondaryLoading()
            }
            else -> Unit
        }
    }
}
