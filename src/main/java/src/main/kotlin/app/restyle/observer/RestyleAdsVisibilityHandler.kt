/*
 * When the interstitial visibility flow emits true, shows a restyling-position ad and then
 * launches hideInterstitialAds in viewModelScope, so emit does not wait for it. False is ignored.
 */
package app.restyle.observer

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.restyle.RestyleActivity

class RestyleAdsVisibilityHandler(
    private val activity: RestyleActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            AdsService.show(activity, AdsService.AdsPosition.RESTYLING, RestyleAdsPosition)
            val viewModel = activity.viewModel
            viewModel.viewModelScope.launch { viewModel.hideInterstitialAds() }
        }
    }
}
