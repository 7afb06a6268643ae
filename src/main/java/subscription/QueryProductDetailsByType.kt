package subscription

import kotlinx.coroutines.CompletableDeferred
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.ProductDetailsQuery
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun queryProductDetailsByType(
    repository: SubscriptionRepository,
    request: QueryProductDetailsParams
): Any? {

    val client: com.android.billingclient.api.BillingClient = repository.billingClient
    val params = request

    val coroutine = CompletableDeferred<Any?>()
    val completer = ProductDetailsResponseListener { result, list -> coroutine.complete(ProductDetailsResult(result, list)) }

    // A client that isn't a BillingClientImpl throws ClassCastException here, before any branch can complete the
    // deferred.
    val billingClientImpl = client as BillingClientImpl

    // Every branch must call the completer, or the await at the end never returns.
    if (!billingClientImpl.isReady) {
        completer.onProductDetailsResponse(
            BillingResults.SERVICE_DISCONNECTED,
            ArrayList()
        )
    } else if (!billingClientImpl.isProductDetailsSupported) {
        val responseCode = BillingResults.FEATURE_NOT_SUPPORTED
        completer.onProductDetailsResponse(
            responseCode,
            ArrayList()
        )
    } else {
        val productDetailsParams = ProductDetailsQuery(
            billingClientImpl,
            params,
            completer
        )

        val timeoutCallback = Runnable { completer.onProductDetailsResponse(BillingResults.SERVICE_TIMEOUT, ArrayList()) }
        val handler = billingClientImpl.getUiThreadHandler()

        val deferred = billingClientImpl.executeAsync(
            productDetailsParams,
            30000,
            timeoutCallback,
            handler
        )

        // Without this call, a null from executeAsync could leave the await waiting.
        if (deferred == null) {
            // Fallback error
            completer.onProductDetailsResponse(
                billingClientImpl.connectionStateResult(),
                ArrayList()
            )
        }
    }

    return coroutine.await()
}
