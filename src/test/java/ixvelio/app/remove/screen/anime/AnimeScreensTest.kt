package ixvelio.app.remove.screen.anime

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import ixvelio.app.remove.data.Effect
import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import selection.AnimeSelection
import subscription.AnimeRepository
import subscription.BitmapHandler
import types.EffectType

/** The anime style picker and result screen against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnimeScreensTest {
    private val backend = Backend()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        System.setProperty("ixvelio.api_base_url", backend.start(0))
    }

    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("ixvelio.api_base_url")
    }

    private fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun aPremiumStyleAsksForPremiumAndAFreeStyleGoesOnToThePhotoPicker() {
        val activity = Robolectric.buildActivity(PelroLiaActivity::class.java).setup().get()
        val page = { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view as? RecyclerView } }
        await("the first category's styles") { (page()?.adapter?.itemCount ?: 0) == 2 }
        val styles = laidOut(page()!!)

        styles.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // "comic", premium
        await("the premium screen") { shadowOf(app).peekNextStartedActivity() != null }
        val premium = shadowOf(app).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, premium.component?.className)
        assertEquals("anime_style_picker", premium.getStringExtra("source"))

        laidOut(page()!!).findViewHolderForAdapterPosition(0)!!.itemView.performClick() // "toon", free
        await("the photo picker") { shadowOf(app).peekNextStartedActivity() != null }
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, picker.component?.className)
        assertEquals("ANIME", picker.getStringExtra("FEATURE"))
        assertEquals("toon", GlobalContext.get().get<AnimeRepository>().selection.effect?.styleId)
    }

    @Test
    fun theResultShowsTransformsOfThePhotoAndStepsBetweenThem() {
        // Where the picker leaves the photo, and the style and quality chosen before
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 30)) }
        BitmapHandler(app).getCacheFile().apply { parentFile!!.mkdirs() }.outputStream().use {
            photo.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        GlobalContext.get().get<AnimeRepository>().selection = AnimeSelection(Effect("toon", false), EffectType.BEST_LOOK, "1")

        val activity = Robolectric.buildActivity(QuaroVikActivity::class.java).setup().get()
        val state = activity.viewModel.uiState
        await("the first result") { state.value.items.size == 1 && state.value.loading == null }
        activity.findViewById<View>(ixvelio.app.remove.R.id.refresh)!!.performClick()
        await("a second result") { state.value.items.size == 2 && state.value.loading == null }
        val (first, second) = state.value.items
        assertNotEquals(first.imagePath, second.imagePath)
        assertEquals(second, state.value.selectedItem)

        val undo = activity.findViewById<View>(ixvelio.app.remove.R.id.btnUndo)!!
        assertTrue(undo.isEnabled)
        undo.performClick()
        await("the step back") { state.value.selectedItem == first }
        assertFalse(undo.isEnabled)
        assertTrue(activity.findViewById<View>(ixvelio.app.remove.R.id.btnRedo)!!.isEnabled)

        // The video tab makes a video of the chosen result, downloads it and hands it to the player
        activity.findViewById<View>(ixvelio.app.remove.R.id.title)!!.performClick()
        await("the video") { state.value.selectedItem?.tempPath.orEmpty().isNotEmpty() && state.value.loading == null }
        assertTrue(java.io.File(state.value.selectedItem!!.tempPath).length() > 0)
        val player = activity.findViewById<androidx.media3.ui.PlayerView>(ixvelio.app.remove.R.id.videoView)!!.player!!
        await("the player's video") { player.currentMediaItem != null }

        // Save (no save ad in the config): the video goes to the gallery and counts as a saved image
        activity.findViewById<View>(ixvelio.app.remove.R.id.layoutQuaroVikShare)!!.performClick()
        val prefs = app.getSharedPreferences("snap_edit", 0)
        await("the saved video") { prefs.getInt("SAVED_ANIME_IMAGE_COUNT", 0) == 1 }
        assertEquals(1, prefs.getInt("SAVED_IMAGE_COUNT", 0))
        assertTrue(state.value.selectedItem!!.galleryPath.isNotEmpty())
    }

    @Test
    fun withNoStyleChosenTheResultScreenOpensTheStylePicker() {
        GlobalContext.get().get<AnimeRepository>().selection = AnimeSelection(null, EffectType.BEST_LOOK, "1")
        val activity = Robolectric.buildActivity(QuaroVikActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(PelroLiaActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
