package jk

import kotlinx.coroutines.flow.first
import billing.BillingPlan
import ixvelio.app.remove.data.PremiumPlan
import subscription.RemoteConfigRepository

/**
 * Query Product Details
 */
internal suspend fun PremiumPlanViewModel.querySubscriptions() {
    val premiumPlans = RemoteConfigRepository.premiumPlans2 ?: emptyList()
    // Sort remote plans, get plan ids
    val productIds = premiumPlans.filter { it.show == true }.sortedWith(PlanIndexComparator()).map { it.productId.orEmpty() }.filter { it.isNotEmpty() }

    // If there are no product ids, send error
    if (productIds.isEmpty()) {
        uiEvents.emit(UiEvent.APIError)
        return
    }

    // If Play Billing isn't ready, send error
    if (!subscriptionRepository.billingClient.isReady) {
        uiEvents.emit(UiEvent.APIError)
        subscriptionRepository.queryBillingPlans()
        return
    }

    // Get Billing Plans from Repository
    val plans = subscriptionRepository.plansFlow.first()

    if (plans == null || plans.isNotEmpty()) { // Plans are available
        // Keep only the plans whose product ids are in the sorted list.
        val filteredPlans = plans?.filter { it.productId in productIds }
        // Send Sorted Product details
        plansEvents.emit(filteredPlans?.sortedWith(ProductOrderComparator(productIds)) ?: emptyList())
    } else { // Plans query failed, send error, query new product details
        uiEvents.emit(UiEvent.APIError)
        subscriptionRepository.queryBillingPlans()
    }
}

/**
 * Sort remote plans as per index
 *
 * @constructor Plan index comparator
 */
private class PlanIndexComparator: Comparator<PremiumPlan> {
    override fun compare(a: PremiumPlan, b: PremiumPlan) = compareValues(a.index, b.index)
}

/**
 * After querying Product details, sort the details with previously sorted product ids array
 *
 * @constructor Product order comparator
 *
 * @param productIds Product id array to base the comparison on
 */
private class ProductOrderComparator(private val productIds: List<String>): Comparator<BillingPlan> {
    override fun compare(a: BillingPlan, b: BillingPlan) = compareValues(
        productIds.indexOf(a.productId),
        productIds.indexOf(b.productId)
    )
}
