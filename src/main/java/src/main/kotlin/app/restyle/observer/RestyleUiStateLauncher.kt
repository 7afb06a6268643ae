/*
 * While the restyle activity is at least STARTED, collects interstitial visibility and UI state in
 * two sibling coroutines. Ad handling and rendering therefore proceed independently, and both stop
 * below STARTED.
 */
package app.restyle.observer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ixvelio.app.remove.screen.restyle.RestyleActivity

suspend fun RestyleUiStateLauncher(activity: RestyleActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            activity.viewModel.interstitialVisibleFlow.collect(RestyleAdsVisibilityHandler(activity))
        }

        launch {
            activity.viewModel.uiStateFlow.collect(RestyleUiStateHandler(activity))
        }
    }
}
