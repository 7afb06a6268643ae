package subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import mj.BillingPlan
import p5.u_2
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun CoroutineScope.querySkuDetails(repository: SubscriptionRepository): List<BillingPlan> {

    // Both queries run at once, and awaitAll rethrows if either fails. Subscription SKUs always
    // come before in-app ones.
    val deferredList = listOf(
        async { querySubsSkuDetails(repository) },
        async { queryInAppSkuDetails(repository) }
    )

    // SKUs missing from plans get index -1, so they sort ahead of listed ones.
    return deferredList.awaitAll()
        .map { productDetails: u_2 ->

            // Sort each result's SKUs using the plan list
            val plans = repository.plansFlow.value ?: emptyList()
            (productDetails.b ?: listOf())
                .sortedBy { skuDetails -> plans.indexOfFirst { it.productId == skuDetails.a() } }

        }
        .flatten()
        .map {skuDetails ->
            BillingPlan(
                plan = repository.plansFlow.value?.find { it.productId == skuDetails.a() },
                skuDetails = skuDetails
            )
        }

}
