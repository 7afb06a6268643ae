package billing

import ixvelio.app.remove.repository.SubscriptionRepository
import jk.PremiumPlanViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import subscription.RemoteConfigRepository

/** Billing: the store connection (needs events.apiModule for the EventSender) and the premium screen. */
val billingModule = module {
    single { SubscriptionRepository(androidContext(), RemoteConfigRepository, get()) }
    viewModel { PremiumPlanViewModel(get()) }
}
