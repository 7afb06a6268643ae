/*
 * Collects the product IDs of plans whose isInApp is true from remote config and queries them as
 * "inapp"; a plan with a null ID adds an empty string.
 */
package subscription

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun CoroutineScope.queryInAppSkuDetails(repository: SubscriptionRepository) = let {
    val productIds = (repository.remoteConfig.premiumPlans2 ?: emptyList())
        .filter { it.isInApp == true }
        .map { it.productId.orEmpty() }

    SubscriptionRepository::queryProductsByType.invoke(
        repository,
        "inapp",
        productIds
    )
}
