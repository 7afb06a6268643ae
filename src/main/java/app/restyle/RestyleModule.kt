package app.restyle

import app.enhance.EnhanceImageViewModel
import app.restyle.observer.RestyleViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The restyle and enhance view models (need BitmapHandler, SubscriptionRepository and EventSender). */
val restyleModule = module {
    viewModel { RestyleViewModel(get(), get(), androidContext(), get()) }
    viewModel { EnhanceImageViewModel(get(), get(), androidContext(), get()) }
}
