package subscription

import kotlinx.coroutines.CompletableDeferred
import p5.d_2
import p5.f_2
import p5.g0_2
import p5.n0_2
import p5.o0_2
import p5.r_2
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun queryProductDetailsByType(
    repository: SubscriptionRepository,
    request: r_2
): Any? {

    val client: android.support.v4.media.b_2 = repository.getBillingClient()
    val params = request

    val coroutine = CompletableDeferred<Any?>()
    val completer = f_2(coroutine)

    // A client that isn't a d_2 throws ClassCastException here, before any branch can complete the
    // deferred.
    val billingClientImpl = client as d_2

    // Every branch must call completer.a, or the await at the end never returns.
    if (!billingClientImpl.P()) {
        completer.a(
            g0_2.l,
            ArrayList()
        )
    } else if (!billingClientImpl.T) {
        val responseCode = g0_2.t
        completer.a(
            responseCode,
            ArrayList()
        )
    } else {
        val productDetailsParams = n0_2(
            billingClientImpl,
            params,
            completer
        )

        val timeoutCallback = o0_2(completer, 0)
        val handler = billingClientImpl.w0()

        val deferred = billingClientImpl.A0(
            productDetailsParams,
            30000,
            timeoutCallback,
            handler
        )

        // Without this call, a null from A0 could leave the await waiting.
        if (deferred == null) {
            // Fallback error
            completer.a(
                billingClientImpl.y0(),
                ArrayList()
            )
        }
    }

    return coroutine.await()
}
