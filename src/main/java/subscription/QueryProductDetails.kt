/*
 * Builds the list of purchasable billing plans from the remotely configured premium plans.
 * Subscription and in-app product IDs are queried at the same time, and each result list is
 * ordered by the configured plan order. Every product is then paired with its configured plan.
 */
package subscription

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import billing.BillingPlan
import ixvelio.app.remove.repository.SubscriptionRepository

/**
 * Subscriptions come before in-app products, because awaitAll keeps the order of the two async
 * calls. A product whose ID is not among the plans gets index -1, so it sorts ahead of the
 * configured ones.
 */
suspend fun SubscriptionRepository.queryProductDetails(): List<BillingPlan> = coroutineScope {
    listOf(
        async {
            val productIds = remoteConfig.premiumPlans2.orEmpty().filter { it.isSubscription == true }.map { it.productId.orEmpty()  }
            queryProductDetails(ProductType.SUBS, productIds)
        },
        async {
            val productIds = remoteConfig.premiumPlans2.orEmpty().filter { it.isInApp == true }.map { it.productId.orEmpty()  }
            queryProductDetails(ProductType.INAPP, productIds)
        },
    )
        .awaitAll()
        .map { result ->
            val premiumPlans = RemoteConfigRepository.premiumPlans2.orEmpty()
            // Keep the products in the order of the configured premium plans
            result.productDetailsList.orEmpty().sortedWith(
                compareBy<ProductDetails> { product -> premiumPlans.indexOfFirst { it.productId == product.productId } }
            )
        }
        .flatten()
        .map { productDetails ->
            val premiumPlan = remoteConfig.premiumPlans2?.firstOrNull { it.productId == productDetails.productId }
            // plan is null when no configured plan has this product ID.
            BillingPlan(
                plan = premiumPlan,
                productDetails = productDetails
            )
        }
}
