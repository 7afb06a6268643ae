package jk

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.first

/**
 * Query Purchased Subscriptions
 */
internal suspend fun PremiumPlanViewModel.queryPurchased() {
    // Show loading UI
    uiEvents.emit(UiEvent.ShowLoading)

    // Get Purchases from Billing Repository
    val purchases = subscriptionRepository.purchasesFlow.first() ?: return

    // Verify Purchases: at least one must be completed
    val isValid = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }

    // Hide loading UI
    uiEvents.emit(UiEvent.HideLoading)

    // If Purchases is valid, handle Purchases
    if (isValid) purchaseHandler.send(purchases)
    // Otherwise the screen says there is nothing to restore
    else uiEvents.emit(UiEvent.NothingToRestore)
}
