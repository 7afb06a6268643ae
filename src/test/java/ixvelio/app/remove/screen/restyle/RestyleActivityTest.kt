/*
 * Tests RestyleActivity under Robolectric with native graphics, against a local Backend whose base
 * URL reaches the app through the ixvelio.api_base_url system property. Each test puts a picked
 * photo at BitmapHandler's cache file, starts the activity and uses await to idle the main looper
 * until the style list fills or a result lands. Style taps go to a laid-out list. Results are read
 * from the view model's uiStateFlow, saved-count preferences, started intents, dialogs and
 * AdsService.adShowCount. Each test clears the property, and each test that leaves a backend
 * running stops it, in a finally block, so a failure does not carry them into the next test.
 */
package ixvelio.app.remove.screen.restyle

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.datastore.preferences.core.edit
import datastore.dataStore
import kotlinx.coroutines.launch
import premium.premiumFlagUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import ixvelio.app.remove.repository.AdsService
import backend.Backend
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import subscription.BitmapHandler

/** Restyle from the picked photo against the stand-in backend: styles listed, two styles applied, one saved. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RestyleActivityTest {

    /**
     * Checks the 10 second deadline before each round, so a timeout throws IllegalStateException
     * naming what was awaited; each round idles the main looper, then sleeps 20 ms.
     */
    private fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun twoStylesGiveTwoResultsOfThePhotoAndSaveWritesOne() {
        val backend = Backend()
        // start(0) returns the base URL the backend answers on, and the app reads it from this
        // property.
        System.setProperty("ixvelio.api_base_url", backend.start(0))
        try {
            val app = RuntimeEnvironment.getApplication()
            // Where the picker's handleImageForRestyle leaves the picked photo
            val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)
            // Each pixel gets its own colour, red 4x, green 6y and blue 120, so pixel (10, 30) is
            // rgb(40, 180, 120), and any style that changes colour shows there.
            for (x in 0 until 60) for (y in 0 until 40) photo.setPixel(x, y, Color.rgb(x * 4, y * 6, 120))
            // mkdirs first, since the cache directory may not exist yet in a fresh test app and
            // opening the output stream would fail without it.
            BitmapHandler(app).getCacheFile().apply { parentFile!!.mkdirs() }.outputStream().use {
                photo.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            val activity = Robolectric.buildActivity(RestyleActivity::class.java).setup().get()
            val list = activity.binding.styleList
            await("the styles") { (list.adapter?.itemCount ?: 0) >= 2 }
            // Laid out so the first style rows have view holders to click.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 200)

            val state = activity.viewModel.uiStateFlow
            val results = (0..1).map { n ->
                val before = state.value.restyledImagePath
                list.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
                await("style $n") { state.value.restyledImagePath != before && !state.value.isLoading }
                // Position 0 is sepia and position 1 is mono in the list the backend serves.
                assertEquals(listOf("sepia", "mono")[n], state.value.selectedStyle)
                BitmapFactory.decodeFile(state.value.restyledImagePath)
            }
            // The result keeps the photo's width of 60.
            assertEquals(60, results[0].width)
            // The two styles give different colours at the same pixel, and mono's result differs
            // there from the photo.
            assertNotEquals(results[0].getPixel(10, 30), results[1].getPixel(10, 30))
            assertNotEquals(photo.getPixel(10, 30), results[1].getPixel(10, 30))

            // A premium style ("invert") asks a free user to subscribe and restyles nothing
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 200)
            list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
            // nextStartedActivity takes the plan screen's launch intent off the shadow
            // application's queue.
            val premium = shadowOf(app).nextStartedActivity
            assertEquals(PremiumPlanActivity::class.java.name, premium.component?.className)
            assertEquals("mono", state.value.selectedStyle)

            activity.binding.applyButton.performClick()
            val prefs = app.getSharedPreferences("snap_edit", 0)
            // The save counts images per feature and overall; the restyle count reaching 1 marks
            // the save as done, after which the overall count must also be 1.
            await("the save") { prefs.getInt("SAVED_RESTYLE_IMAGE_COUNT", 0) == 1 }
            assertEquals(1, prefs.getInt("SAVED_IMAGE_COUNT", 0))
        } finally {
            // Runs even when an assertion fails, so the next test starts with no server and no URL
            // override.
            backend.stop()
            System.clearProperty("ixvelio.api_base_url")
        }
    }

    @Test
    fun retryAfterTheEffectsFailedLoadsThem() {
        val backend = Backend()
        // Starting and at once stopping yields a URL with nothing listening, so the first effects
        // load fails and shows the error dialog.
        val url = backend.start(0)
        backend.stop()
        System.setProperty("ixvelio.api_base_url", url)
        try {
            val activity = Robolectric.buildActivity(RestyleActivity::class.java).setup().get()
            val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<app.dialog.CommonDialogFragment>().firstOrNull() }
            await("the error dialog") { dialog()?.view != null }
            // Restarts on the port parsed from that same URL, so the retry reaches a live server
            // at the address the activity already has.
            backend.start(java.net.URI(url).port)
            // vPrimary is the dialog's retry action; afterwards all five styles load.
            dialog()!!.requireView().findViewById<View>(ixvelio.app.remove.R.id.vPrimary)!!.performClick()
            await("the styles") { (activity.binding.styleList.adapter?.itemCount ?: 0) == 5 }
        } finally {
            backend.stop()
            System.clearProperty("ixvelio.api_base_url")
        }
    }

    @Test
    fun okOnTheEffectsErrorLeavesTheScreenUnblocked() {
        // The server is stopped as soon as it has started, so this test's effects load fails, and
        // no backend is left to stop in finally.
        val url = Backend().run { start(0).also { stop() } }
        System.setProperty("ixvelio.api_base_url", url)
        try {
            val activity = Robolectric.buildActivity(RestyleActivity::class.java).setup().get()
            val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<app.dialog.CommonDialogFragment>().firstOrNull() }
            await("the error dialog") { dialog()?.view != null }
            // vSecondary is the action that only dismisses the error.
            dialog()!!.requireView().findViewById<View>(ixvelio.app.remove.R.id.vSecondary)!!.performClick()
            await("the dialog closed") { dialog() == null }
            // After dismissing, the loading flag must be off and the block overlay gone, or the
            // screen would stay blocked.
            assertEquals(false, activity.viewModel.uiStateFlow.value.isLoading)
            assertEquals(View.GONE, activity.binding.blockView.visibility)
        } finally {
            System.clearProperty("ixvelio.api_base_url")
        }
    }

    /** The restyle screen on a picked photo with the styles listed, against the started [backend]. */
    private fun open(backend: Backend): RestyleActivity {
        // Sets the property here; callers clear it and stop the backend in their own finally
        // blocks.
        System.setProperty("ixvelio.api_base_url", backend.start(0))
        // A solid colour is enough here, since these tests check image paths and ad counts rather
        // than pixels.
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 90, 40)) }
        BitmapHandler(RuntimeEnvironment.getApplication()).getCacheFile().apply { parentFile!!.mkdirs() }.outputStream().use {
            photo.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val activity = Robolectric.buildActivity(RestyleActivity::class.java).setup().get()
        // At least three styles, enough for the three applies in
        // theInterstitialShowsOnTheConfiguredApplies.
        await("the styles") { (activity.binding.styleList.adapter?.itemCount ?: 0) >= 3 }
        return activity
    }

    /** Taps the [n]th style and waits for its result. */
    private fun apply(activity: RestyleActivity, n: Int) {
        val list = activity.binding.styleList
        // Laid out before every tap so the row at n has a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 200)
        val state = activity.viewModel.uiStateFlow
        // Kept so the wait ends only when this tap produces a new result path.
        val before = state.value.restyledImagePath
        list.findViewHolderForAdapterPosition(n)!!.itemView.performClick()
        await("style $n") { state.value.restyledImagePath != before && !state.value.isLoading }
    }

    @Test
    fun compareShowsTheOriginalWhilePressed() {
        val backend = Backend()
        try {
            val activity = open(backend)
            apply(activity, 0)
            val state = activity.viewModel.uiStateFlow.value
            // Sends a bare touch event with the given action straight to the compare button, at
            // time 0 and position (0, 0).
            val press = { action: Int -> activity.binding.btnCompare.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0)) }
            press(MotionEvent.ACTION_DOWN)
            // The snap pad's tag holds the path of the image it shows: the original while pressed,
            // the restyled one after release.
            assertEquals(state.originalImagePath, activity.binding.vSnapPad.tag)
            press(MotionEvent.ACTION_UP)
            assertEquals(state.restyledImagePath, activity.binding.vSnapPad.tag)
        } finally {
            backend.stop()
            System.clearProperty("ixvelio.api_base_url")
        }
    }

    @Test
    fun theInterstitialShowsOnTheConfiguredApplies() {
        val remote = FirebaseRemoteConfig.getInstance()
        // Remembered so the finally block can put the shipped default back for later tests.
        val shipped = remote.getString("INTERSTITIAL_ADS")
        // The first ad after one new restyle, the next two later
        remote.setDefaultsAsync(mapOf("INTERSTITIAL_ADS" to "{\"enable\":true,\"atFirstRestyleTime\":1,\"afterRestyleTimes\":2}"))
        val backend = Backend()
        try {
            val app = RuntimeEnvironment.getApplication()
            // Unpaid, so ads show. The app edits the DataStore from the main thread too: the main looper runs while this edit waits.
            run { val edit = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { app.dataStore.edit { premiumFlagUpdate(false, it) } }; val until = System.currentTimeMillis() + 5000; while (!edit.isCompleted && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            val activity = open(backend)
            // Counts are taken as differences from here, so ads shown earlier in the process are
            // left out.
            val before = AdsService.adShowCount
            // Each entry is the total shown since the start, read after that apply: none after the
            // first, one after the second, still one after the third, as the next ad is due two
            // applies later.
            val shows = (0..2).map { apply(activity, it); AdsService.adShowCount - before }
            assertEquals(listOf(0, 1, 1), shows)
        } finally {
            // Restores the remembered default even when an assertion fails.
            remote.setDefaultsAsync(mapOf("INTERSTITIAL_ADS" to shipped))
            backend.stop()
            System.clearProperty("ixvelio.api_base_url")
        }
    }
}
