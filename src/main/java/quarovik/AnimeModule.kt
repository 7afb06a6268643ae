package quarovik

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import pelrolia.PelroLiaViewModel
import subscription.AnimeRepository

/**
 * Anime: the repository the style picker and the result screen share, and their view models
 * (needs the BitmapHandler, SubscriptionRepository and EventSender of the other modules).
 */
val animeModule = module {
    single { AnimeRepository(androidContext()) }
    viewModel { PelroLiaViewModel(get(), get(), androidContext(), get(), get()) }
    viewModel { QuaroVikViewModel(get(), get(), androidContext(), get(), get()) }
}
