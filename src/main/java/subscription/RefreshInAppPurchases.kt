/*
 * Queries in-app purchases and returns the list, or null when the response code isn't OK.
 */
package subscription

import kotlinx.coroutines.CoroutineScope
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun CoroutineScope.refreshInAppPurchases(repository: SubscriptionRepository) = let {
    queryPurchasesByType("inapp", repository)
}
