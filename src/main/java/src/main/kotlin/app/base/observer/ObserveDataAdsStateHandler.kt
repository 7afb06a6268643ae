/*
 * Turns view events into dialog calls on the activity. ShowError first calls dismissAllDialogs and
 * then shows an error dialog whose callback holds the activity and the event. Dismiss is matched
 * by equality and only dismisses dialogs, and other events do nothing.
 */
package app.base.observer

import state.ViewEvent
import kotlinx.coroutines.flow.FlowCollector

class ObserveDataAdsStateHandler(
    private val activity: BaseActivity,
) : FlowCollector<ViewEvent> {
    override suspend fun emit(value: ViewEvent) {
        when {
            value is ViewEvent.ShowError -> {
                activity.dismissAllDialogs()
                activity.showErrorDialog(
                    value.title,
                    value.message,
                    AdsResultCallback(activity, value),
                )
            }
            value == ViewEvent.Dismiss -> {
                activity.dismissAllDialogs()
            }
        }
    }
}
