package ixvelio.app.remove

import android.app.Application
import anime.animeQualityModule
import com.google.firebase.FirebaseApp
import app.base.observer.BaseViewModel
import app.editor.editorModule
import app.restyle.restyleModule
import billing.billingModule
import events.apiModule
import ixvelio.app.remove.screen.premium.premiumModule
import home.HomeViewModel
import imagepicker.pickerModule
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import quarovik.animeModule
import subscription.BitmapHandler
import timber.log.Timber
import viewmodel.SplashViewModel

class IxveLioApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        FirebaseApp.initializeApp(this)
        Timber.plant(Timber.DebugTree())
        startKoin {
            androidContext(this@IxveLioApplication)
            modules(appModule, apiModule, billingModule, restyleModule, pickerModule, editorModule, animeModule, animeQualityModule, premiumModule)
        }
    }

    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        lateinit var instance: IxveLioApplication

        /** The view models and services the screens resolve. */
        val appModule = module {
            viewModel { SplashViewModel() }
            single { BitmapHandler(androidContext()) }
            viewModel { BaseViewModel(get(), get(), androidContext(), get()) }
            viewModel { HomeViewModel(get(), get(), androidContext(), get()) }
        }
    }
}
