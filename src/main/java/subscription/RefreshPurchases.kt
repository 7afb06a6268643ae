/*
 * Queries subscription and in-app purchases in parallel and sends the combined list to
 * processPurchases.
 */
package subscription

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ixvelio.app.remove.repository.SubscriptionRepository

suspend fun CoroutineScope.refreshPurchases(
    repository: SubscriptionRepository
) {
    // Nulls from failed queries are dropped; two empty successes still call processPurchases with
    // an empty list.
    listOf(
        async { refreshSubsPurchases(repository) },
        async { refreshInAppPurchases(repository) },
    ).awaitAll()
        .let { result -> result.filterNotNull().takeIf { it.isNotEmpty() } }
        ?.run {
            repository.processPurchases(flatten())
        }
}
