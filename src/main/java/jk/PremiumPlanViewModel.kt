package jk

import androidx.lifecycle.ViewModel
import billing.BillingPlan
import com.android.billingclient.api.Purchase
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

/** The premium plan screen's state: plans on sale, restored purchases and loading / error events. */
class PremiumPlanViewModel(val subscriptionRepository: SubscriptionRepository) : ViewModel() {
    val uiEvents = MutableSharedFlow<UiEvent>()
    val plansEvents = MutableSharedFlow<List<BillingPlan>>()
    val purchaseHandler = Channel<List<Purchase>>()
}

sealed class UiEvent {
    object ShowLoading : UiEvent()
    object HideLoading : UiEvent()
    object APIError : UiEvent()
}
