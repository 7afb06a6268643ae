package ixvelio.app.remove.repository

import ads.HomeAd
import android.app.Activity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.runBlocking
import premium.isPremium
import subscription.RemoteConfigRepository
import timber.log.Timber
import java.util.EnumMap

/**
 * The app's ads. Full-screen ads (interstitial, rewarded) are loaded and kept per position; a show takes
 * the kept ad, or loads one first, and runs the caller's callbacks when the ad closes or cannot show.
 * Native ads are kept as [nativeAd] (picker, exit and save popups) and [homeAd]. Remote config decides:
 * its ads configs are null while ads are off (older VERSION_ENABLE_ADMOB or a premium user), and then
 * nothing loads or shows; an interstitial's callback runs at once and a rewarded show reports failure.
 */
object AdsService {
    /** Java callers reach the object as `instance`, `INSTANCE` or `Companion`. */
    @JvmField
    val instance: AdsService = this

    @JvmField
    val Companion: AdsService = this

    enum class Format { INTERSTITIAL, REWARDED, NATIVE }

    enum class AdsPosition(val format: Format) {
        ON_REMOVE(Format.INTERSTITIAL),
        CONFIRM_EXIT(Format.NATIVE),
        HOME(Format.NATIVE),
        ENHANCING(Format.INTERSTITIAL),
        IMAGE_PICKER(Format.NATIVE),
        MAX_FREE_REWARD_ADS(Format.REWARDED),
        ON_SAVE(Format.REWARDED),
        RESTYLING(Format.INTERSTITIAL),
        ANIME(Format.REWARDED),
    }

    /** Told the native ad loaded for a position (by its ad unit id), or null when none could load. */
    interface Callback {
        fun onAdResult(id: String, ad: HomeAd?)
    }

    /** Google's sample ad units, one a format. */
    private val adUnits = mapOf(
        Format.INTERSTITIAL to "ca-app-pub-3940256099942544/1033173712",
        Format.REWARDED to "ca-app-pub-3940256099942544/5224354917",
        Format.NATIVE to "ca-app-pub-3940256099942544/2247696110",
    )

    /** Full-screen ads shown since the home screen last closed. */
    @JvmField
    var adShowCount = 0

    /** The interstitial loaded last, whatever its position; a show with no ad of its own takes it. */
    @JvmField
    var interstitialAd: InterstitialAd? = null

    /** The native ad for the picker and the exit and save popups; a popup that shows it clears it. */
    @JvmField
    var nativeAd: NativeAd? = null

    @JvmField
    var isShownUpdateDialog = false

    @JvmField
    var skipNextAppOpenAd = false

    /** Objects removed in the editor, counted by the editor against INTERSTITIAL_ADS. */
    var mTimesDoRemove = 0

    var homeAd: HomeAd? = null

    /** Full-screen ads loaded and not shown yet, one a position. */
    private val loaded = EnumMap<AdsPosition, Any>(AdsPosition::class.java)

    val removeAd: Any? get() = loaded[AdsPosition.ON_REMOVE]
    val onSaveAd: Any? get() = loaded[AdsPosition.ON_SAVE]
    val animeAd: Any? get() = loaded[AdsPosition.ANIME]

    fun isPurchased(): Boolean = runBlocking { isPremium() }

    private fun interstitialsEnabled() = RemoteConfigRepository.interstitialAdsConfig?.enable == true

    private fun nativeEnabled() = RemoteConfigRepository.nativeAdsConfig?.enable == true

    private fun rewardedEnabled() = RemoteConfigRepository.isAdsEnabled()

    private fun enabled(format: Format) = when (format) {
        Format.INTERSTITIAL -> interstitialsEnabled()
        Format.REWARDED -> rewardedEnabled()
        Format.NATIVE -> nativeEnabled()
    }

    /** Whether a rewarded ad is loaded and may show. */
    fun isRewardAvailable(): Boolean = loaded.values.any { it is RewardedAd } && rewardedEnabled()

    fun isRewardReady(): Boolean = isRewardAvailable()

    /** Loads a new ad of the position's format, replacing the one kept; [onLoaded] is told whether it loaded. */
    fun loadAd(position: AdsPosition, onLoaded: ((Boolean) -> Unit)? = null) {
        if (!enabled(position.format)) {
            onLoaded?.invoke(false)
            return
        }
        when (position.format) {
            Format.INTERSTITIAL -> requestInterstitial { ad ->
                if (ad != null) {
                    loaded[position] = ad
                    interstitialAd = ad
                }
                onLoaded?.invoke(ad != null)
            }
            Format.REWARDED -> requestRewarded { ad ->
                if (ad != null) loaded[position] = ad
                onLoaded?.invoke(ad != null)
            }
            Format.NATIVE -> requestNative(position) { onLoaded?.invoke(it != null) }
        }
    }

    /** Loads the position's ad only when none is kept for it. */
    fun preloadAd(position: AdsPosition, onLoaded: ((Boolean) -> Unit)?) {
        val kept = when (position) {
            AdsPosition.HOME -> homeAd
            else -> if (position.format == Format.NATIVE) nativeAd else loaded[position]
        }
        if (kept == null) loadAd(position, onLoaded) else onLoaded?.invoke(true)
    }

    /** Loads a native ad for the position, keeps it, and hands it to [onLoaded]. */
    fun loadNativeAd(position: AdsPosition, onLoaded: ((NativeAd) -> Unit)?) {
        if (!nativeEnabled()) return
        requestNative(position) { ad -> if (ad != null) onLoaded?.invoke(ad) }
    }

    /** Loads the native ad of a native position and reports it (or null) to [callback]. */
    fun showAd(position: AdsPosition, callback: Callback?) {
        val id = adUnits.getValue(Format.NATIVE)
        if (!nativeEnabled()) {
            callback?.onAdResult(id, null)
            return
        }
        requestNative(position) { callback?.onAdResult(id, it) }
    }

    /**
     * Shows the interstitial kept for [position] (with no position, or none kept, the last one loaded),
     * loading one first when none is kept; [onDone] runs once the ad closes, or at once when none shows.
     */
    fun show(activity: Activity, position: AdsPosition?, onDone: () -> Unit) {
        if (!interstitialsEnabled()) {
            onDone()
            return
        }
        val ad = (position?.let { loaded[it] } as? InterstitialAd) ?: interstitialAd
        if (ad != null) {
            present(activity, ad, onDone)
        } else {
            requestInterstitial { fresh -> if (fresh != null) present(activity, fresh, onDone) else onDone() }
        }
    }

    fun showInterstitialAd(activity: Activity, position: AdsPosition, onDone: () -> Unit) =
        show(activity, position, onDone)

    fun showInterstitial(activity: Activity, position: AdsPosition, onDone: () -> Unit) =
        show(activity, position, onDone)

    fun showAd(activity: Activity, position: AdsPosition, onDone: () -> Unit) = show(activity, position, onDone)

    /**
     * Shows a rewarded ad for [position] (the one kept for it, another kept rewarded ad, or a fresh one).
     * [onReward] runs when the user earned the reward and closed the ad, [onNotWatched] when the ad closed
     * without a reward, [onFail] when no ad could load or show. With [reload] the next rewarded ad for the
     * position is loaded once this one closes.
     */
    fun showRewardedAd(
        activity: Activity,
        position: AdsPosition,
        onReward: () -> Unit,
        onNotWatched: () -> Unit,
        onFail: () -> Unit,
        reload: Boolean = false,
    ) {
        if (!rewardedEnabled()) {
            onFail()
            return
        }
        val kept = loaded[position] as? RewardedAd ?: loaded.values.firstOrNull { it is RewardedAd } as RewardedAd?
        val play = { ad: RewardedAd ->
            loaded.values.remove(ad)
            var earned = false
            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdShowedFullScreenContent() {
                    adShowCount++
                }

                override fun onAdDismissedFullScreenContent() {
                    if (earned) onReward() else onNotWatched()
                    if (reload) loadAd(position)
                }

                override fun onAdFailedToShowFullScreenContent(error: AdError) {
                    Timber.w("Rewarded ad at %s failed to show: %s", position, error)
                    onFail()
                }
            }
            ad.show(activity) { earned = true }
        }
        if (kept != null) play(kept) else requestRewarded { fresh -> if (fresh != null) play(fresh) else onFail() }
    }

    fun showAd(
        activity: Activity,
        position: AdsPosition,
        onReward: () -> Unit,
        onNotWatched: () -> Unit,
        onFail: () -> Unit,
        reload: Boolean,
    ) = showRewardedAd(activity, position, onReward, onNotWatched, onFail, reload)

    private fun present(activity: Activity, ad: InterstitialAd, onDone: () -> Unit) {
        loaded.values.remove(ad)
        if (interstitialAd === ad) interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                adShowCount++
            }

            override fun onAdDismissedFullScreenContent() = onDone()

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Timber.w("Interstitial failed to show: %s", error)
                onDone()
            }
        }
        ad.show(activity)
    }

    private fun requestInterstitial(onResult: (InterstitialAd?) -> Unit) {
        InterstitialAd.load(
            IxveLioApplication.instance, adUnits.getValue(Format.INTERSTITIAL), AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = onResult(ad)

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.w("Interstitial failed to load: %s", error)
                    onResult(null)
                }
            },
        )
    }

    private fun requestRewarded(onResult: (RewardedAd?) -> Unit) {
        RewardedAd.load(
            IxveLioApplication.instance, adUnits.getValue(Format.REWARDED), AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) = onResult(ad)

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.w("Rewarded ad failed to load: %s", error)
                    onResult(null)
                }
            },
        )
    }

    /** Loads a native ad and keeps it as [homeAd] (HOME) or [nativeAd] (other positions). */
    private fun requestNative(position: AdsPosition, onResult: (NativeAd?) -> Unit) {
        AdLoader.Builder(IxveLioApplication.instance, adUnits.getValue(Format.NATIVE))
            .forNativeAd { ad ->
                if (position == AdsPosition.HOME) homeAd = ad else nativeAd = ad
                onResult(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Timber.w("Native ad at %s failed to load: %s", position, error)
                    onResult(null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    // dispatchers: the forms the anime result's save button calls.
    /** A rewarded ad with one callback: [onDone] runs once the reward is earned, or when no ad can show. */
    fun showRewardedAd(activity: Activity, position: AdsPosition, onDone: () -> Unit) =
        showRewardedAd(activity, position, onDone, {}, onDone)

    /**
     * Java's default-argument form of the three-callback show for a save behind an interstitial (mask bit 32: [reload]
     * left at false): the interstitial shows, and [onReward] runs when it closes, [onFail] when none can show.
     * An interstitial has no reward to miss, so [onNotWatched] never runs.
     */
    @JvmStatic
    fun `showInterstitialAd$default`(
        service: AdsService,
        activity: Activity,
        position: AdsPosition,
        onReward: () -> Unit,
        onNotWatched: () -> Unit,
        onFail: () -> Unit,
        reload: Boolean,
        mask: Int,
    ) {
        if (!service.interstitialsEnabled()) return onFail()
        service.show(activity, position) {
            onReward()
            if (mask and 32 == 0 && reload) service.loadAd(position)
        }
    }
}
