/*
 * Keeps the home screen's pro-related views in step with the view model's pro-user flag.
 * repeatOnLifecycle collects only while the activity is at least STARTED, and restarts collection
 * on each return to that state.
 */
package home

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.i0_2
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.screen.home.HomeActivity

class HomeEventSetup10Coroutine(private val activity: HomeActivity) {
    suspend fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.proUserFlow.collect(ProBannerCollector(activity))
        }
    }

    private class ProBannerCollector(private val activity: HomeActivity) :
        FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            // For true, the unlock banner hides and the badge shows, while the optional overlay
            // becomes INVISIBLE and keeps its layout space.
            activity.binding.ivUnlockProBanner.isVisible = !value
            activity.binding.ivProBadge.isVisible = value
            activity.binding.proOverlay?.isInvisible = value
            if (value) {
                i0_2.e(activity.binding.nativeAdView)
            } else {
                // For non-pro users, ads are requested only when the native ad view is already
                // visible.
                if (activity.binding.nativeAdView.isVisible)
                    activity.viewModel.loadAds()
            }
        }
    }
}
