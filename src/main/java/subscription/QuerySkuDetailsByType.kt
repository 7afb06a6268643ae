/*
 * Runs a SKU details query for one type and SKU list and suspends until a listener completes a
 * CompletableDeferred with a SkuDetailsResult. The checks run in order: client ready, non-empty
 * type, non-null list, then each SKU non-empty. The first failing check completes with its error
 * code and a null list. Input that passes is copied and sent through executeAsync with a timeout
 * callback.
 */
package subscription

import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingResults
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.SkuDetailsQuery
import com.android.billingclient.api.SkuDetailsParams
import java.lang.Runnable
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun querySkuDetailsByType(
    repository: SubscriptionRepository,
    request: SkuDetailsParams
): Any? {

    // The return type is Any?, so callers must cast; every value completed here is a
    // SkuDetailsResult.
    val async = CompletableDeferred<Any?>()
    val client = repository.billingClient
    val params = request
    val completer = SkuDetailsResponseListener { result, list -> async.complete(SkuDetailsResult(result, list)) }

    val billingClient = client as BillingClientImpl
    if (!billingClient.isReady) {
        completer.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null)
    } else {
        val productType = params.skuType
        val skus = params.skusList

        if (TextUtils.isEmpty(productType)) {
            completer.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, null)
        } else {
            // A null list yields EMPTY_SKU_LIST, but an empty non-null list passes and is queried
            // with zero SKUs.
            if (skus != null) {

                val skuItemList = ArrayList<String>()
                // Every ID is checked before the query is built; ["a", ""] throws on the second
                // entry and no query runs.
                for (id in skus) {
                    // This throws before the completer is called, so the caller gets the exception
                    // instead of a result.
                    if (TextUtils.isEmpty(id)) {
                        throw IllegalArgumentException("SKU must be set.")
                    }
                    val sku = id
                    skuItemList.add(sku)
                }
                val skuParams =
                    SkuDetailsQuery(billingClient, productType, skuItemList, completer)

                // Unlike the product and purchase queries, every failure here reports a null list
                // rather than an empty one.
                val timeoutCallback = Runnable { completer.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null) }

                val deferred = billingClient.executeAsync(skuParams, 30000, timeoutCallback, billingClient.getUiThreadHandler())

                // A null from executeAsync still completes with connectionStateResult(), so the await doesn't stay suspended.
                deferred ?: run {
                    completer.onSkuDetailsResponse(billingClient.connectionStateResult(), null)
                }

            } else {
                completer.onSkuDetailsResponse(BillingResults.EMPTY_SKU_LIST, null)
            }
        }
    }
    return async.await()
}
