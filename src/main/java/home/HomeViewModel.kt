/*
 * Drives the home screen: it picks which one-off content fills a single content slot kept in
 * contentState, queues ads for home, removes temp entries from the images folder, and exposes the
 * pro flag read from DataStore. checkAndShowNextContent only picks new content while the slot is
 * Idle, and dismissing content puts it back to Idle so the next check can choose again. The
 * onboard popup is capped by a counter kept in the "snap_edit" shared preferences and by
 * onboardPopupShown for the life of this view model.
 */
package home

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.viewModelScope
import ads.HomeAd
import app.base.observer.BaseViewModel
import common.PendingValue
import datastore.dataStore
import events.EventSender
import extensions.orFalse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import java.io.File
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.repository.SubscriptionRepository
import subscription.BitmapHandler
import subscription.RemoteConfigRepository

class HomeViewModel(
    val subscriptionRepository4: SubscriptionRepository,
    val bitmapHandler4: BitmapHandler,
    val context4: Context,
    val callHandler: EventSender,
) : BaseViewModel(bitmapHandler4, subscriptionRepository4, context4, callHandler) {
    override var bitmapHandler = bitmapHandler4

    override var subscriptionRepository = subscriptionRepository4

    /**
     * Stops the popup from showing twice in one view model, even while the stored count is still
     * under 2.
     */
    var onboardPopupShown = false
    @JvmField
    val pendingHomeAd = PendingValue<HomeAd>()
    val contentState = MutableStateFlow<ContentState>(ContentState.Idle)
    /**
     * Re-emits on every DataStore change, including changes to keys other than PRO_USER.
     */
    val proUserFlow: Flow<Boolean> = ProUserFlow(context4.dataStore.data)

    fun checkAndShowNextContent() {
        viewModelScope.launch {
            // An occupied slot is left alone, so a shown popup or tutorial is not replaced.
            if (contentState.value != ContentState.Idle) return@launch

            // Example: with a stored count of 0 the popup shows and 1 is saved; a later view model
            // sees 1, shows it again and saves 2; after that 2 < 2 fails and the tutorial check
            // runs.
            if (!onboardPopupShown && IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .getLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 0) < 2
            ) {
                contentState.emit(ContentState.OnboardPopup)
                IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putLong(
                    "SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT",
                    IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                        .getLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 0) + 1
                ).apply()
                onboardPopupShown = true
            } else if (IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .getBoolean("HAD_SHOW_HOME_TUTORIAL", false).not()
            ) {
                // The tutorial is chosen on each check until HAD_SHOW_HOME_TUTORIAL reads true,
                // and this method never writes that flag.
                contentState.emit(ContentState.Tutorial)
            } else contentState.emit(ContentState.Idle)
        }
    }

    sealed interface ContentState {
        object Loading : ContentState
        object Tutorial : ContentState
        object OnboardPopup : ContentState
        object Ad : ContentState
        object Idle : ContentState
        object EnhanceAnnouncement : ContentState
        object EnhanceTooltip : ContentState
    }

    /**
     * All ad work is skipped unless ads are enabled; the home banner also needs nativeAdsConfig,
     * and a null config counts as off through orFalse.
     */
    fun loadAds() {
        RemoteConfigRepository.also {
            if (it.isAdsEnabled()) {
                AdsService.showAd(AdsService.AdsPosition.CONFIRM_EXIT, null)
                if (it.nativeAdsConfig?.homeBannerEnabled.orFalse()) {
                    if (AdsService.homeAd != null) {
                        pendingHomeAd.set(AdsService.homeAd!!)
                    } else {
                        AdsService.showAd(AdsService.AdsPosition.HOME, object : AdsService.Callback {
                            override fun onAdResult(id: String, ad: HomeAd?) {
                                // A null ad leaves pendingHomeAd as it was.
                                if (ad != null) pendingHomeAd.set(ad)
                            }
                        })
                    }
                }
                // The removal ad is loaded only when none is already held.
                if (AdsService.removeAd == null) AdsService.loadAd(AdsService.AdsPosition.ON_REMOVE, null)
                AdsService.preloadAd(AdsService.AdsPosition.ENHANCING, null)
            }
        }
    }

    fun deleteTempFiles() {
        // Any entry with "temp_" anywhere in its name matches, whether it is a file or a folder.
        File(bitmapHandler4.getImagesFolder()).listFiles().filter {
            it.name.contains("temp_")
        }.forEach {
            // Recursive delete: children are removed before their parent folder
            it.walkBottomUp().fold(true) { all, it -> (it.delete() || !it.exists()) && all }
        }
    }

    /**
     * Whatever content is passed, the slot goes back to Idle.
     */
    fun dismissContent(content: ContentState) {
        viewModelScope.launch { contentState.emit(ContentState.Idle) }
    }

    // home: what HomeActivity and its listeners call.
    /** Home registers this: the billing connection follows Home's lifecycle. */
    @JvmField
    val lifecycleObserver: LifecycleObserver = subscriptionRepository4

    /** Starts the premium-status sync (and with it the discount shown on the unlock-pro banner). */
    fun initialize() {
        checkSubscriptionStatus()
    }

    /** The add-photo tutorial was closed: the content slot is free for what comes next. */
    fun onTutorialDismissed() = dismissContent(ContentState.Tutorial)

    /** Sets the content state back to Idle, as a coroutine the caller launches. */
    class DismissContentCoroutine(
        private val viewModel: HomeViewModel,
        @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    ) : suspend (CoroutineScope) -> Unit {
        // Does the same as dismissContent, but runs in the scope the caller gives instead of
        // viewModelScope.
        override suspend fun invoke(scope: CoroutineScope) = viewModel.contentState.emit(ContentState.Idle)
    }
}

/**
 * Turns each Preferences snapshot into the PRO_USER value, with a missing key giving false;
 * ProUserFlowCollector sits between upstream and the downstream collector, so every snapshot gives
 * one emission and repeated values are not filtered out.
 */
class ProUserFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ProUserFlowCollector(collector))
    }

    class ProUserFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            collector.emit(value[booleanPreferencesKey("PRO_USER")].orFalse())
        }
    }
}
