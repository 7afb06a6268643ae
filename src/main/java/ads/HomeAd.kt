package ads

/** The home screen's native ad: the SDK's native ad, bound into the home `NativeAdView`. */
typealias HomeAd = com.google.android.gms.ads.nativead.NativeAd
