package anime

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The quality dialog's view model (needs AnimeRepository from animeModule). */
val animeQualityModule = module {
    viewModel { AnimeQualityViewModel(get()) }
}
