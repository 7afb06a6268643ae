/*
 * While the activity is at least STARTED, collects error events and error state in two sibling
 * coroutines. Both are cancelled below STARTED and relaunched on the next start.
 */
package app.base.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch

suspend fun ObserveDataLauncher(activity: BaseActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            activity.viewModel.errorEventsFlow.collect(ObserveDataAdsStateHandler(activity))
        }

        launch {
            activity.viewModel.errorStateFlow.collect(ObserveDataAdsEventHandler(activity))
        }
    }
}
