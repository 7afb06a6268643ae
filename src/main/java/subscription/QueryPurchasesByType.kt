/*
 * Asks the billing client for purchases of one product type and suspends until a listener
 * completes a CompletableDeferred. The disconnected, empty-type and null-from-executeAsync
 * branches call the listener directly. The query path hands it to PurchasesQuery, along with a
 * timeout Runnable. The awaited result becomes a list on success or null otherwise.
 */
package subscription

import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import com.android.billingclient.api.PurchasesQuery
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun queryPurchasesByType(
    productType: String?,
    repository: SubscriptionRepository
): List<Purchase>? {

    // Null is rejected with an exception before the client is fetched. An empty string goes on to
    // the completer with BillingResults.EMPTY_PRODUCT_TYPE.
    if (productType == null) {
        throw IllegalArgumentException("Product type must be set")
    }

    val client: com.android.billingclient.api.BillingClient = repository.billingClient

    // Only the first complete() takes effect, so if the timeout and the query both call the
    // listener, the later call is ignored.
    val coroutine = CompletableDeferred<PurchasesResult>()
    val completer = PurchasesResponseListener { result, purchases -> coroutine.complete(PurchasesResult(result, purchases)) }

    val billingClientImpl = client as BillingClientImpl

    // Readiness is checked before the type, so a disconnected client with an empty type reports
    // SERVICE_DISCONNECTED.
    if (!billingClientImpl.isReady) {
        completer.onQueryPurchasesResponse(
            BillingResults.SERVICE_DISCONNECTED,
            emptyList()
        )
    } else if (TextUtils.isEmpty(productType)) {
        // Developer doesn't supply product type
        completer.onQueryPurchasesResponse(
            BillingResults.EMPTY_PRODUCT_TYPE,
            emptyList()
        )
    } else {
        val purchasesParams = PurchasesQuery(
            billingClientImpl,
            productType,
            completer
        )

        // If the handler runs this before the query answers, the caller receives SERVICE_TIMEOUT
        // with an empty list.
        val timeoutCallback = Runnable { completer.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, emptyList()) }
        val handler = billingClientImpl.getUiThreadHandler()

        val deferred = billingClientImpl.executeAsync(
            purchasesParams,
            30000,
            timeoutCallback,
            handler
        )

        if (deferred == null) {
            // Fallback error
            completer.onQueryPurchasesResponse(
                billingClientImpl.connectionStateResult(),
                emptyList()
            )
        }
    }

    val success = coroutine.await()
    val purchases = success.purchasesList
    // Code 0 is OK in Play Billing; any other code gives null, so a disconnected or timed-out
    // query returns null, not the empty list it carried.
    return if (success.billingResult.responseCode == 0) purchases else null
}
