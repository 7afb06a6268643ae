/*
 * Exposes app settings read from Firebase Remote Config, each parsed with Gson from a JSON string
 * into a typed config. Most getters re-read and re-parse their key on every access, so they follow
 * the currently active values. When parsing fails, they fall back to a built-in default or to
 * null. The premium plan list is parsed once and cached. fetch applies the fetch interval, fetches
 * and activates new values, then records the ad flags as analytics user properties.
 */
package subscription

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.runBlocking
import premium.isPremium
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.tasks.await
import model.AnimeTransformConfig
import ixvelio.app.remove.data.AppOpenAdsConfig
import ixvelio.app.remove.data.AvailableTiersConfig
import ixvelio.app.remove.data.EnhanceImageConfig
import ixvelio.app.remove.data.FetchConfig
import ixvelio.app.remove.data.InterstitialAdsConfig
import ixvelio.app.remove.data.NativeAdsConfig
import ixvelio.app.remove.data.PremiumPlan
import ixvelio.app.remove.data.RemoveObjectConfig
import ixvelio.app.remove.data.RestyleConfig
import ixvelio.app.remove.data.ServicesConfig
import ixvelio.app.remove.data.VersionConfig
import timber.log.Timber
import util.toVersion

object RemoteConfigRepository {
    /** The object itself, under the name its Java and Kotlin callers read it by. */
    @JvmField
    val instance = this

    /**
     * One Gson instance shared by every parseValue call.
     */
    private val gson = Gson()

    /**
     * Assigned once, when the object is first initialised; this reference is not reassigned after
     * fetch activates new values.
     */
    val remoteConfigValues: Map<String, FirebaseRemoteConfigValue> = Firebase.remoteConfig.all

    /**
     * Parsed on first access and then cached for the object's lifetime, so a read made before
     * fetch activates new values keeps the earlier plans. Unparseable JSON caches null.
     */
    private val premiumPlans: List<PremiumPlan>? by lazy {
        val value = Firebase.remoteConfig.getString("PREMIUM_PLANS")
        try {
            Gson().fromJson<List<PremiumPlan>>(value, object : TypeToken<List<PremiumPlan>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Re-parsed on each access; a missing or malformed value falls back to the default config.
     */
    val enhanceImageConfig: EnhanceImageConfig
        get() = parseValue(
            Firebase.remoteConfig.getString("ENHANCE_IMAGE_CONFIG"),
            EnhanceImageConfig::class.java
        ) ?: EnhanceImageConfig.defaultConfig

    /**
     * 1200 applies whenever the parsed or default remove-object config has a null
     * standardDimension.
     */
    val standardDimension2: Int
        get() = removeObjectConfig.standardDimension ?: 1200

    val removeObjectConfig: RemoveObjectConfig
        get() = parseValue(
            Firebase.remoteConfig.getString("REMOVE_OBJECT_CONFIG"),
            RemoveObjectConfig::class.java
        ) ?: RemoveObjectConfig.default

    /**
     * There is no default, so a malformed value gives null and callers must handle its absence.
     */
    val restyleConfig: RestyleConfig?
       get() = parseValue(
            Firebase.remoteConfig.getString("RESTYLE_IMAGE_CONFIG"),
            RestyleConfig::class.java
        )

    val fetchConfig: FetchConfig
        get() = parseValue(
            Firebase.remoteConfig.getString("CONFIG"),
            FetchConfig::class.java
        ) ?: FetchConfig.defaultConfig


    /**
     * Null whenever isAdsEnabled is false, whatever the NATIVE_ADS value holds; the same rule
     * holds for the app-open and interstitial configs below.
     */
    val nativeAdsConfig: NativeAdsConfig?
        get() = if (isAdsEnabled()) parseValue(Firebase.remoteConfig.getString("NATIVE_ADS"), NativeAdsConfig::class.java) else null

    val appOpenAdsConfig: AppOpenAdsConfig?
        get() = if (isAdsEnabled()) parseValue(Firebase.remoteConfig.getString("APP_OPEN_ADS"), AppOpenAdsConfig::class.java) else null

    val interstitialAdsConfig: InterstitialAdsConfig?
        get() = if (isAdsEnabled()) parseValue(Firebase.remoteConfig.getString("INTERSTITIAL_ADS"), InterstitialAdsConfig::class.java) else null

    val versionConfig: VersionConfig?
        get() = parseValue(Firebase.remoteConfig.getString("VERSION_CONFIG"), VersionConfig::class.java)

    val servicesConfig: ServicesConfig
        get() = parseValue(Firebase.remoteConfig.getString("SERVICES_CONFIG"), ServicesConfig::class.java)
            ?: ServicesConfig.default

    val availableTiersConfig: AvailableTiersConfig
        get() = parseValue(Firebase.remoteConfig.getString("AVAILABLE_TIERS"), AvailableTiersConfig::class.java)
            ?: AvailableTiersConfig.defaultConfig

    val premiumPlans2: List<PremiumPlan>?
        get() = premiumPlans

    /**
     * Falls back to a hard-coded config when the key cannot be parsed.
     */
    val animeTransformConfig: AnimeTransformConfig get() {
        return parseValue(Firebase.remoteConfig.getString("ANIME_TRANSFORM_CONFIG"), AnimeTransformConfig::class.java)
            ?: AnimeTransformConfig(1280L, listOf("super", "simple"), false, "inter")
    }

    /**
     * Applies the fetch interval, fetches and activates the remote config and
     * reports the ads flags as analytics user properties.
     */
    suspend fun fetch() {
        // Any failure here is logged and ends the method, so the analytics properties that follow
        // are not set.
        try {
            val config = FirebaseRemoteConfig.getInstance()
            val settings = remoteConfigSettings {
                // The interval comes from the CONFIG that is active before this fetch. A missing
                // value gives 0 seconds, so every call fetches; 12 hours gives 43200 seconds.
                minimumFetchIntervalInSeconds = TimeUnit.HOURS.toSeconds(
                    fetchConfig.fetchIntervalInHours ?: 0L
                )
            }
            // The settings are awaited before fetching so that the new interval governs this
            // fetch.
            config.setConfigSettingsAsync(settings).await()
            config.fetchAndActivate().await()
            // The properties are set after activation so that they reflect the newly activated
            // values.
            Firebase.analytics.setUserProperty(
                "ads_enabled", isAdsEnabled().toString()
            )
            Firebase.analytics.setUserProperty(
                "native_ads_enabled", (nativeAdsConfig?.enable == true).toString()
            )
            Firebase.analytics.setUserProperty(
                "app_open_ads_enabled", (appOpenAdsConfig?.enable == true).toString()
            )
            Firebase.analytics.setUserProperty(
                "interstitial_ads_enabled", (interstitialAdsConfig?.enable == true).toString()
            )
        } catch (e: Exception) {
            Timber.e(e)
            // Also logs the message under the LogService tag, with no throwable attached.
            Timber.tag("LogService").e(null as Throwable?, "Something went wrong when setting up firebase, reason ${e.message}")
        }
    }

    /**
     * True only when VERSION_ENABLE_ADMOB is at least 3.5.1 and the user is not premium.
     */
    fun isAdsEnabled(): Boolean =
        "3.5.1".toVersion() <= Firebase.remoteConfig.getString("VERSION_ENABLE_ADMOB").toVersion() && !runBlocking { isPremium() }

    /**
     * Swallows every parse exception and returns null, which the getters above turn into their
     * defaults or into a null config.
     */
    private fun <T> parseValue(value: String, classOfT: Class<T>): T? =
        try {
            gson.fromJson(value, classOfT)
        } catch (e: Exception) {
            null
        }

    // dispatchers: the anime result's save ad, read from ANIME_TRANSFORM_CONFIG (adsEnabled, adsType).
    fun isSaveAdEnabled(): Boolean = isAdsEnabled() && animeTransformConfig.adsEnabled

    /**
     * The same config as animeTransformConfig, re-parsed on each access.
     */
    val saveAdConfig: AnimeTransformConfig get() = animeTransformConfig
}
