/*
 * Creates a Probe view model through ImageUtils.createViewModel, using Koin's root scope and an
 * AppCompatActivity as both owners, then reads what Probe got as its parameter. Without extras,
 * the handle is null. With an extras bundle, it is a SavedStateHandle holding that bundle's
 * entries.
 */
package app.util

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CreateViewModelTest {
    /**
     * Keeps whatever handle the factory passes as its parameter.
     */
    class Probe(val handle: SavedStateHandle?) : ViewModel()

    private fun create(extras: (() -> android.os.Bundle)?): Probe {
        /**
         * Each call loads the definition again. getOrNull takes a SavedStateHandle from the
         * parameters if one was given, else null.
         */
        loadKoinModules(module { viewModel { params -> Probe(params.getOrNull()) } })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return ImageUtils.createViewModel(
            GlobalContext.get().getScope("_root_"), null, extras, { ViewModelOwner(activity, activity) },
            Probe::class, null,
        ) as Probe
    }

    @Test
    fun withoutExtrasThePlainFactoryGivesNoSavedStateHandle() {
        val probe = create(null)
        assertTrue(probe.handle == null)
    }

    @Test
    fun withExtrasTheSavedStateHandleGoesFirstAmongTheParameters() {
        val probe = create { android.os.Bundle().apply { putString("key", "value") } }
        // Same instance: the handle hands back the String object that was put into the bundle.
        assertSame("value", probe.handle?.get<String>("key"))
    }
}
