package app.editor

import app.editor.actions.EditPhotoViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/** The remove-object editor's view model (BitmapHandler, SubscriptionRepository, context, API client). */
val editorModule = module {
    viewModel { EditPhotoViewModel(get(), get(), androidContext(), get()) }
}
