package ixvelio.app.remove.data

// The JSON values of the remote config keys, parsed with Gson by RemoteConfigRepository.

/** One tool card of SERVICES_CONFIG: `remove_object`, `enhance_image`, `restyle` or `anime`. */
data class SnapService(val service: String? = null, val enable: Boolean? = null, val position: Int? = null)

/** SERVICES_CONFIG. */
data class ServicesConfig(val services: List<SnapService>? = null) {
    companion object {
        val default = ServicesConfig(
            listOf("remove_object", "enhance_image", "restyle", "anime").mapIndexed { i, s -> SnapService(s, true, i) }
        )
    }
}

/** CONFIG. */
data class FetchConfig(
    val fetchIntervalInHours: Long? = null,
    val maxFreeDownloadCount: Int? = null,
    val latestAppVersion: String? = null,
    val hideSuggestionImagesAfterSaved: Int? = null
) {
    companion object {
        val defaultConfig = FetchConfig(12L, 3, "3.5.1", 3)
    }
}

/** VERSION_CONFIG. */
data class VersionConfig(
    val isForceUpdate: Boolean? = null,
    val isNewUpdate: Boolean? = null,
    val title: String? = null,
    val message: String? = null,
    val url: String? = null
)

/** NATIVE_ADS. */
data class NativeAdsConfig(
    val enable: Boolean? = null,
    val homeBannerEnabled: Boolean? = null,
    val imagePickerEnabled: Boolean? = null,
    val savedImagePopupEnabled: Boolean? = null
)

/** APP_OPEN_ADS. */
data class AppOpenAdsConfig(val enable: Boolean? = null)

/** INTERSTITIAL_ADS. */
data class InterstitialAdsConfig(
    val enable: Boolean? = null,
    val showAdsExitAppEnabled: Boolean? = null,
    val showAdsAfterSelectImageForRemovingObjectEnabled: Boolean? = null,
    /** How many new restyles run before the first ad, and between later ones. */
    val atFirstRestyleTime: Int? = null,
    val afterRestyleTimes: Int? = null,
    /** The editor shows an interstitial after this many removals (on the next one). */
    val afterRemoveTimes: Int? = null
)

/** AVAILABLE_TIERS. */
data class AvailableTiersConfig(val pro: Boolean? = null, val high: Boolean? = null) {
    companion object {
        val defaultConfig = AvailableTiersConfig(pro = true, high = true)
    }
}

/** ENHANCE_IMAGE_CONFIG: upload and largest supported sizes, in pixels of the longer side. */
data class EnhanceImageConfig(
    val standardUploadImageSize: Int? = null,
    val standardMaxSupportedImageSize: Int? = null,
    val premiumUploadImageSize: Int? = null,
    val premiumMaxSupportedImageSize: Int? = null
) {
    companion object {
        val defaultConfig = EnhanceImageConfig(1200, 1200, 3000, 3000)
    }
}

/** REMOVE_OBJECT_CONFIG. */
data class RemoveObjectConfig(
    val standardDimension: Int? = null,
    val proDimension: Int? = null,
    val saveImageLocalEnable: Boolean = false
) {
    companion object {
        val default = RemoveObjectConfig(1200, 3000, true)
    }
}

/** RESTYLE_IMAGE_CONFIG. */
data class RestyleConfig(val premiumDimension: Int? = null, val freeDimension: Int? = null)

/** One entry of PREMIUM_PLANS. */
data class PremiumPlan(
    val productId: String? = null,
    val isSubscription: Boolean? = null,
    val isInApp: Boolean? = null,
    val show: Boolean? = null,
    val index: Int? = null
)
