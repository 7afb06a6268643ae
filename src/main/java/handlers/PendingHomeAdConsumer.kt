package handlers

import ads.HomeAd
import io.reactivex.functions.Consumer
import ixvelio.app.remove.screen.home.HomeActivity

/** Shows each home native ad the view model hands over in Home's ad slot. */
class PendingHomeAdConsumer(private val activity: HomeActivity) : Consumer<HomeAd> {
    override fun accept(ad: HomeAd) {
        activity.binding.nativeAdView.bindAd(ad)
    }
}
