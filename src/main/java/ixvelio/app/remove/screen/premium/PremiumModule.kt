package ixvelio.app.remove.screen.premium

import jk.PremiumPlanViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The premium plan screen's view model (needs billingModule's SubscriptionRepository). */
val premiumModule = module {
    viewModel { PremiumPlanViewModel(get(), get(), androidContext(), get()) }
}
