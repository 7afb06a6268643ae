/*
 * Reacts to each ads state collected from a flow. A Loaded state shows an ad through AdsService
 * with no position and ObserveDataAdsCallback as the callback, and every other state is ignored.
 */
package app.base.observer

import kotlinx.coroutines.flow.FlowCollector
import ixvelio.app.remove.repository.AdsService

class ObserveDataAdsEventHandler(
    private val activity: BaseActivity,
) : FlowCollector<AdsState> {
    override suspend fun emit(value: AdsState) {
        when (value) {
            is AdsState.Loaded -> {
                AdsService.show(activity, null, ObserveDataAdsCallback)
            }
            else -> {
                Unit
            }
        }
    }
}
