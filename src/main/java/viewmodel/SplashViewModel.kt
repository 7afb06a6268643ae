/*
 * Drives the splash screen through two state flows: loading starts visible and leaving starts
 * blocked. mobileAdsInitialize flips both only after the ads SDK reports it is ready and the
 * remote config fetch has returned.
 */
package viewmodel

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.MobileAds
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import subscription.RemoteConfigRepository

class SplashViewModel : ViewModel() {

    private val _loadingVisible = MutableStateFlow(true)
    val loadingVisible: StateFlow<Boolean> = _loadingVisible

    private val _readyToLeave = MutableStateFlow(false)
    val readyToLeave: StateFlow<Boolean> = _readyToLeave

    /** Initialises the ads SDK, fetches the remote config, then says the splash may leave. */
    fun mobileAdsInitialize(activity: Activity) {
        viewModelScope.launch {
            // Suspends until the SDK's completion callback fires, so the config fetch never starts
            // before initialisation ends.
            suspendCancellableCoroutine { cont -> MobileAds.initialize(activity) { cont.resume(Unit) } }
            RemoteConfigRepository.fetch()
            // Loading is hidden before leaving is allowed, all inside viewModelScope, so clearing
            // the ViewModel first cancels the chain and neither flag changes.
            _loadingVisible.value = false
            _readyToLeave.value = true
        }
    }
}
