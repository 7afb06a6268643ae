package ixvelio.app.remove.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import databinding.NativeAdBinding
import ixvelio.app.remove.R

/** The app's native ad slot (home screen, rating dialog): the native_ad views, filled from the ad bound. */
class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val binding: NativeAdBinding =
        NativeAdBinding.bind(LayoutInflater.from(context).inflate(R.layout.native_ad, this, false))

    init {
        addView(binding.root)
        registerAssetViews()
    }

    /** The ad view's asset views, which callers filling an ad themselves (the saved-image popup) read. */
    private fun registerAssetViews() {
        binding.root.apply {
            headlineView = binding.headline
            bodyView = binding.body
            callToActionView = binding.callToAction
            iconView = binding.icon
        }
    }

    fun bindAd(ad: NativeAd) {
        binding.headline.text = ad.headline
        binding.body.text = ad.body
        binding.callToAction.text = ad.callToAction
        binding.icon.setImageDrawable(ad.icon?.drawable)
        binding.groupContent.visibility = VISIBLE
        // The asset views are registered before setNativeAd, so the ad view knows which views belong to the ad.
        binding.root.setNativeAd(ad)
    }
}
