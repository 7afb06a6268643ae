package jk

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The restore-purchases block the premium screen's restore click launches in the view model's
 * scope; it runs [queryPurchased]. The completion argument is the launch's own, passed as null.
 */
class QueryPurchasedCoroutine(
    private val viewModel: PremiumPlanViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.queryPurchased()
}
