package subscription

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun CoroutineScope.refreshSubsPurchases(repository: SubscriptionRepository) = let {
    // This shares queryPurchasesByType with the in-app path. Only the type string differs.
    queryPurchasesByType("subs", repository)
}
