package billing

import ixvelio.app.remove.repository.SubscriptionRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import subscription.RemoteConfigRepository

/** Billing: the store connection (needs events.apiModule for the EventSender). */
val billingModule = module {
    single { SubscriptionRepository(androidContext(), RemoteConfigRepository, get()) }
}
