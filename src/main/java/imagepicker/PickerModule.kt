package imagepicker

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The image picker's view model. */
val pickerModule = module {
    viewModel { ImagePickerViewModel(get(), get(), androidContext(), get()) }
}
