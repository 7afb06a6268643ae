/*
 * Passes each discount percentage from the view model into the unlock-pro banner, without
 * repeatOnLifecycle gating of its own.
 */
package home

import kotlinx.coroutines.flow.collectLatest
import ixvelio.app.remove.screen.home.HomeActivity

class HomeEventSetup19Coroutine(private val activity: HomeActivity) {
    suspend fun invoke() {
        activity.viewModel.discountPercent.collectLatest {
            activity.binding.ivUnlockProBanner.setDiscount(it)
        }
    }
}
