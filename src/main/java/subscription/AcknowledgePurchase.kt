/*
 * Acknowledges a purchase by its token through the repository's billing client on the IO
 * dispatcher, and reports whether it succeeded as a Boolean.
 */
package subscription

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.acknowledgePurchase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun SubscriptionRepository.acknowledgePurchase(purchaseToken: String) = withContext(Dispatchers.IO) {
    // Only BillingResponseCode.OK yields true; every other response code yields false.
    billingClient
        .acknowledgePurchase(
            AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        )
        .responseCode == BillingResponseCode.OK
}
