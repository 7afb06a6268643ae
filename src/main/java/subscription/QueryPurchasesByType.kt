package subscription

import android.text.TextUtils
import kotlinx.coroutines.CompletableDeferred
import p5.b0_2
import p5.d_2
import p5.g0_2
import p5.g_2
import p5.p_2
import p5.y_2
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun queryPurchasesByType(
    productType: String?,
    repository: SubscriptionRepository
): List<*>? {

    // Null is rejected with an exception before the client is fetched. An empty string goes on to
    // the completer with g0_2.g.
    if (productType == null) {
        throw IllegalArgumentException("Product type must be set")
    }

    val client: android.support.v4.media.b_2 = repository.getBillingClient()

    val coroutine = CompletableDeferred<p_2>()
    val completer = g_2(coroutine)

    val billingClientImpl = client as d_2

    // Each branch completes the deferred, because the await below suspends until one does.
    if (!billingClientImpl.P()) {
        completer.a(
            g0_2.l,
            ab.b_2.E
        )
    } else if (TextUtils.isEmpty(productType)) {
        // Developer doesn't supply product type
        completer.a(
            g0_2.g,
            ab.b_2.E
        )
    } else {
        val purchasesParams = b0_2(
            billingClientImpl,
            productType,
            completer
        )

        val timeoutCallback = y_2(completer, 0)
        val handler = billingClientImpl.w0()

        val deferred = billingClientImpl.A0(
            purchasesParams,
            30000,
            timeoutCallback,
            handler
        )

        if (deferred == null) {
            // Fallback error
            completer.a(
                billingClientImpl.y0(),
                ab.b_2.E
            )
        }
    }

    val success = coroutine.await()
    val purchases = success.b
    // Only code 0 returns the purchases. Any other code gives null, which callers can tell apart
    // from an empty list.
    return if (success.a.a == 0) purchases else null
}
