package subscription

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun CoroutineScope.queryInAppSkuDetails(repository: SubscriptionRepository) = let {
    // Plans with a null productId are sent as an empty string, not dropped.
    val productIds = (repository.plansFlow.value ?: emptyList())
        .filter { it.isInApp() }
        .map { it.productId.orEmpty() }

    SubscriptionRepository.queryProductsByType(
        repository,
        "inapp",
        productIds
    )
}
