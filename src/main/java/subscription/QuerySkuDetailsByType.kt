package subscription

import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import p5.d_2
import p5.g0_2
import p5.h_2
import p5.i0_2
import p5.m0_2
import p5.s_2
import p5.v_2
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun querySkuDetailsByType(
    repository: SubscriptionRepository,
    request: s_2
): Any? {

    val async = CompletableDeferred<Any?>()
    val client = repository.getBillingClient()
    val params = request
    val completer = h_2(async)

    val billingClient = client as d_2
    // Every path that doesn't throw completes the deferred once, so the await below returns.
    if (!billingClient.P()) {
        completer.a(g0_2.l, null)
    } else {
        val productType = params.a
        val skus = params.b

        if (TextUtils.isEmpty(productType)) {
            completer.a(g0_2.f, null)
        } else {
            // An empty SKU list passes this check and is sent as an empty request.
            if (skus != null) {

                val skuItemList = ArrayList<i0_2>()
                for (id in skus) {
                    // This throws before completer.a is called, so the caller gets the exception
                    // instead of a result.
                    if (TextUtils.isEmpty(id)) {
                        throw IllegalArgumentException("SKU must be set.")
                    }
                    val sku = i0_2(id)
                    skuItemList.add(sku)
                }
                val skuParams =
                    m0_2(billingClient, productType, skuItemList, completer)

                val timeoutCallback = v_2(completer, 0)

                val deferred = billingClient.A0(skuParams, 30000, timeoutCallback, billingClient.w0())

                // A null from A0 still completes with y0(), so the await doesn't stay suspended.
                deferred ?: run {
                    completer.a(billingClient.y0(), null)
                }

            } else {
                completer.a(g0_2.e, null)
            }
        }
    }
    return async.await()
}
