/*
 * Fetches subscription and in-app SKU details in parallel and pairs each SKU with its matching
 * remote-config plan, which is null when none matches.
 */
package subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import billing.BillingPlan
import com.android.billingclient.api.SkuDetailsResult
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun CoroutineScope.querySkuDetails(repository: SubscriptionRepository): List<BillingPlan> {

    // If either async throws, awaitAll rethrows and no plans are returned.
    val deferredList = listOf(
        async { querySubsSkuDetails(repository) },
        async { queryInAppSkuDetails(repository) }
    )

    // Sorting happens per result before flatten, so subscriptions precede in-app items. A SKU not
    // in the plans gets index -1 and sorts first: plans [a,b] with SKUs [b,x,a] give [x,a,b].
    return deferredList.awaitAll()
        .map { productDetails: SkuDetailsResult ->

            // Sort each result's SKUs using the plan list
            val plans = repository.remoteConfig.premiumPlans2 ?: emptyList()
            (productDetails.skuDetailsList ?: listOf())
                .sortedBy { skuDetails -> plans.indexOfFirst { it.productId == skuDetails.sku } }

        }
        .flatten()
        .map {skuDetails ->
            BillingPlan(
                plan = repository.remoteConfig.premiumPlans2?.find { it.productId == skuDetails.sku },
                skuDetails = skuDetails
            )
        }

}
