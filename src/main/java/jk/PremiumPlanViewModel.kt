package jk

import android.content.Context
import app.base.observer.BaseViewModel
import billing.BillingPlan
import com.android.billingclient.api.Purchase
import events.EventSender
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import subscription.BitmapHandler

/** The premium plan screen's state: plans on sale, restored purchases and loading / error events. */
class PremiumPlanViewModel(
    bitmapHandler: BitmapHandler,
    override var subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: EventSender,
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {
    val uiEvents = MutableSharedFlow<UiEvent>()
    val plansEvents = MutableSharedFlow<List<BillingPlan>>()
    val purchaseHandler = Channel<List<Purchase>>()
}

sealed class UiEvent {
    object ShowLoading : UiEvent()
    object HideLoading : UiEvent()
    object APIError : UiEvent()
    /** A restore found no completed purchase. */
    object NothingToRestore : UiEvent()
}
