package model

/** ANIME_TRANSFORM_CONFIG: upload size, the effect type names offered, and the ads shown around a transform. */
data class AnimeTransformConfig(
    @JvmField val uploadSize: Long,
    @JvmField val types: List<String>,
    @JvmField val adsEnabled: Boolean,
    @JvmField val adsType: String
) {
    /** The save ad is an interstitial ("inter"), else a rewarded ad. */
    fun isInterstitial(): Boolean = adsType == "inter"
}
