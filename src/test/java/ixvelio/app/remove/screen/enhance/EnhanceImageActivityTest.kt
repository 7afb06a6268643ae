/*
 * Drives the enhance screen end to end under Robolectric with native graphics. Each test paints a
 * blue photo with skin-coloured circles and saves it to the cache file the screen loads from. It
 * then builds EnhanceImageActivity through its lifecycle and usually waits until the view model
 * holds a finished result. After that it clicks views and checks view state, the after image on
 * disk, started intents, the topmost dialog, preference counters and logged analytics events.
 * Before each test a local Backend is started and its URL is published in the ixvelio.api_base_url
 * system property, and the premium flag in the DataStore is set to unpaid.
 */
package ixvelio.app.remove.screen.enhance

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import android.view.View
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.CommonDialogFragment
import app.dialog.DownloadImageSelectionFragment
import app.dialog.SaveFinishDialogFragment
import app.enhance.ViewModelTestSupport.waitFor
import backend.Backend
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import datastore.dataStore
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import premium.premiumFlagUpdate
import state.LoadingState
import subscription.BitmapHandler

/** The enhance screen as the picker opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EnhanceImageActivityTest {
    /**
     * A new test instance is created for each test method, so each test starts and stops its own
     * server in start and stop.
     */
    private val backend = Backend()
    /**
     * A getter rather than a stored value, so each access reads the application of the test that
     * is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The preferences file the screen uses for its tutorial flags and save counters; mode 0 is
     * MODE_PRIVATE.
     */
    private val prefs get() = app.getSharedPreferences("snap_edit", 0)

    @Before
    fun start() {
        // The URL returned by start is what the app talks to; the retry test later reads the port
        // back out of it to restart on the same address.
        System.setProperty("ixvelio.api_base_url", backend.start(0))
        // Unpaid unless a test buys (the store lives as long as the test process).
        // The app edits the DataStore from the main thread too: the main looper runs while this edit waits.
        run { val edit = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { app.dataStore.edit { premiumFlagUpdate(false, it) } }; val until = System.currentTimeMillis() + 5000; while (!edit.isCompleted && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    }

    @After
    fun stop() {
        backend.stop()
        // Cleared once the server is down, so the next test's start sets its own URL instead of
        // inheriting this one.
        System.clearProperty("ixvelio.api_base_url")
        // Puts back the rewarded-ad outcome that anAdClosedEarlyAsksToWatchAgain switches off; the
        // flag lives on the class and would otherwise leak into later tests.
        RewardedAd.watchedToTheEnd = true
    }

    /** Writes the picked photo (with [faces] skin-coloured faces on blue) where the picker leaves it, and opens the screen. */
    private fun open(faces: Int = 2, tutorialsSeen: Boolean = true, enhanced: Boolean = true, created: (EnhanceImageActivity) -> Unit = {}): EnhanceImageActivity {
        // commit writes synchronously, so the flags are in place before the activity reads them;
        // with true, neither tutorial overlay covers the controls the tests click.
        prefs.edit().putBoolean("SHOWN_ENHANCE_SLIDER_TUTORIAL", tutorialsSeen).putBoolean("SHOWN_ENHANCE_MODELS_TUTORIAL", tutorialsSeen).commit()
        // A 200x120 solid-blue image with no faces until circles are drawn on it.
        val photo = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(40, 60, 150)) }
        val skin = Paint().apply { color = Color.rgb(220, 160, 130) }
        // Circles of radius 30 centred at y=60 and at x=50, 150, and so on. With faces=2 they span
        // x 20–80 and 120–180, so both fit inside the 200-pixel width without touching.
        repeat(faces) { Canvas(photo).drawCircle(50f + it * 100, 60f, 30f, skin) }
        // The parent folder is created first because the cache directory may not exist yet. PNG is
        // lossless, so the skin and blue colours reach face detection unchanged.
        BitmapHandler(app).getCacheFile().apply { parentFile!!.mkdirs() }.outputStream().use { photo.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(app, EnhanceImageActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", false)
        val controller = Robolectric.buildActivity(EnhanceImageActivity::class.java, intent).create()
        // Only create has run when created is called, so a test can hook into the activity, as
        // theUploadShowsItsProgress does, before start, resume and visible run.
        val activity = controller.get().also(created)
        controller.start().postCreate(null).resume().visible()
        // With enhanced=false the caller does its own waiting, as the retry test does while no
        // server answers and no result can arrive.
        if (enhanced) waitFor { activity.viewModel.enhancedResults.isNotEmpty() && !activity.viewModel.isLoading.value }
        return activity
    }

    /**
     * Last DialogFragment in the manager's fragment list, or null when no dialog is attached.
     */
    private fun shown(activity: EnhanceImageActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()

    /**
     * The analytics events are held as pairs; only the first element, the event name, is kept, in
     * logging order.
     */
    private fun events() = FirebaseAnalytics.getInstance(app).events.map { it.first }

    /**
     * Read fresh from the path the view model currently holds, so each call sees what the latest
     * enhancement or upscale wrote.
     */
    private fun afterImage(activity: EnhanceImageActivity) = BitmapFactory.decodeFile(activity.viewModel.enhanceImagePath.value)

    @Test
    fun opensWithThePickedPhotoEnhancedBehindTheSlider() {
        val activity = open()
        // Progress(100) with the block view gone and download enabled means the result is ready to
        // use.
        assertEquals(LoadingState.Progress(100), activity.viewModel.viewState.value)
        assertEquals(View.GONE, activity.binding.blockView.visibility)
        assertTrue(activity.binding.buttonDownload.isEnabled)
        // The picked image and the after image share the width of 200 but differ in pixels:
        // enhancement keeps the size and changes the content.
        val original = BitmapFactory.decodeFile(BitmapHandler(app).getImagePath())
        val after = afterImage(activity)
        assertEquals(original.width, after.width)
        assertFalse(original.sameAs(after))
    }

    @Test
    fun anotherModelGivesAnotherResult() {
        val activity = open()
        val first = afterImage(activity)
        // The first result is already present, so the wait is on key 1 specifically; waiting for
        // any entry would pass at once.
        activity.binding.selectModelButton.performClick()
        waitFor { activity.viewModel.enhancedResults.containsKey(1) && !activity.viewModel.isLoading.value }
        assertEquals(1, activity.viewModel.selectedModel)
        assertFalse(activity.binding.option2.isEnabled)
        assertFalse(first.sameAs(afterImage(activity)))
        assertTrue("EDITOR_ENHANCE_CLICK_MODEL" in events())
    }

    @Test
    fun facesAreListedAfterTheWholeImage() {
        val activity = open(faces = 1)
        assertEquals(1, activity.viewModel.uiState.value.faces.size)
        // One face gives two list items because the whole image comes first.
        assertEquals(2, activity.faceController.adapter.itemCount)
        // With a single face nothing is held back, so the unlock-pro row stays hidden.
        assertEquals(View.GONE, activity.binding.vUnlockPro.visibility)
    }

    @Test
    fun aPhotoWithoutFacesSaysSo() {
        val activity = open(faces = 0)
        val dialog = shown(activity) as CommonDialogFragment
        assertEquals(activity.getString(R.string.popup_no_detected_faces_body), dialog.message)
        assertEquals(activity.getColor(R.color.ink400), activity.binding.option1.currentTextColor)
    }

    @Test
    fun moreFacesOpenThePremiumScreenAndUnpaidNothingUnlocks() {
        val activity = open(faces = 2)
        // Two circles are drawn, yet the unpaid state lists only one face, and the second sits
        // behind the unlock-pro row.
        assertEquals(1, activity.viewModel.uiState.value.faces.size)
        assertEquals(View.VISIBLE, activity.binding.vUnlockPro.visibility)
        activity.binding.vUnlockPro.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, started.component?.className)
        assertEquals("image_enhance_more_face_detected", started.getStringExtra("source"))
        // A cancelled premium screen, then a looper run so the result handler executes; the count
        // staying at one shows nothing was unlocked.
        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.viewModel.uiState.value.faces.size)
    }

    @Test
    fun upscaleTwoTimesFreeFourTimesThroughPremium() {
        val activity = open()
        val width = afterImage(activity).width
        activity.binding.vZoom2x.performClick()
        // A free 2x upscale doubles the after image's width, from 200 to 400 here.
        waitFor { afterImage(activity).width == 2 * width }
        assertEquals(2 * width, afterImage(activity).width)
        // The blocking spinner went with it: the enhanced image is usable again.
        assertTrue(activity.supportFragmentManager.fragments.none { it is dialog.ProgressDialogFragment })

        activity.binding.vZoom4x.performClick()
        // Instead of upscaling, 4x first opens the premium screen with source
        // select_enhance_quality.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("select_enhance_quality", started.getStringExtra("source"))
        // Bought on the premium screen: its answer names the source, and 4x goes on.
        // The app edits the DataStore from the main thread too: the main looper runs while this edit waits.
        run { val edit = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { app.dataStore.edit { premiumFlagUpdate(true, it) } }; val until = System.currentTimeMillis() + 5000; while (!edit.isCompleted && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
        // The DataStore flag is already paid when RESULT_OK arrives, so the screen carries on with
        // 4x, to 800 wide here.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra("source", "select_enhance_quality"))
        waitFor { afterImage(activity).width == 4 * width }
        assertEquals(4 * width, afterImage(activity).width)
        // The upscale completes without the download-choice sheet being opened.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DownloadImageSelectionFragment") == null)
    }

    @Test
    fun saveAtTheFreeLimitPlaysTheRewardedAdThenSaves() {
        val activity = open()
        // Three earlier saves put this save at the free limit, so it has to go through the
        // rewarded ad.
        prefs.edit().putInt("SAVED_IMAGE_COUNT", 3).commit()
        AdsService.loadAd(AdsService.AdsPosition.MAX_FREE_REWARD_ADS, null)
        // The ad is loaded and ready before the click, so saving can show it straight away.
        waitFor { AdsService.isRewardReady() }
        activity.binding.btnSave.performClick()
        waitFor { activity.supportFragmentManager.findFragmentByTag("DownloadImageSelectionFragment") != null }
        val choice = activity.supportFragmentManager.findFragmentByTag("DownloadImageSelectionFragment") as DownloadImageSelectionFragment
        // Choosing vNormal in the sheet starts the actual save once the ad has paid out.
        choice.requireView().findViewById<View>(R.id.vNormal)!!.performClick()
        waitFor { shown(activity) is SaveFinishDialogFragment }
        assertTrue(shown(activity) is SaveFinishDialogFragment)
        // Both counters move by one: the enhance counter from 0 to 1 and the overall one from 3 to
        // 4.
        assertEquals(1, prefs.getInt("SAVED_ENHANCE_IMAGE_COUNT", 0))
        assertEquals(4, prefs.getInt("SAVED_IMAGE_COUNT", 0))
    }

    @Test
    fun anAdClosedEarlyAsksToWatchAgain() {
        val activity = open()
        prefs.edit().putInt("SAVED_IMAGE_COUNT", 3).commit()
        // The ad now closes before its end, so no reward is earned.
        RewardedAd.watchedToTheEnd = false
        AdsService.loadAd(AdsService.AdsPosition.MAX_FREE_REWARD_ADS, null)
        waitFor { AdsService.isRewardReady() }
        activity.binding.btnSave.performClick()
        waitFor { shown(activity) is CommonDialogFragment }
        val dialog = shown(activity) as CommonDialogFragment
        assertEquals(activity.getString(R.string.popup_error_must_watch_ad), dialog.message)
        // Saving stops at the watch-again message, and the choice sheet is never opened.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DownloadImageSelectionFragment") == null)
    }

    @Test
    fun tutorialGoesFromTheSliderToTheModelsAndIsNotShownAgain() {
        val activity = open(tutorialsSeen = false)
        val tutorial = activity.tutorialBinding!!
        assertEquals(View.VISIBLE, tutorial.tutorialGroupSlider.visibility)
        tutorial.btnTutorialAction.performClick()
        assertEquals(View.VISIBLE, tutorial.tutorialGroupModels.visibility)
        // Tapping the models spotlight closes the overlay, records the tutorial as seen and logs
        // the click. It also switches to model 1, which is then enhanced.
        tutorial.tutorialLayoutResultModels.performClick()
        assertEquals(View.GONE, tutorial.root.visibility)
        assertTrue(prefs.getBoolean("SHOWN_ENHANCE_MODELS_TUTORIAL", false))
        assertTrue("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT" in events())
        waitFor { !activity.viewModel.isLoading.value && activity.viewModel.enhancedResults.containsKey(1) }
        assertEquals(1, activity.viewModel.selectedModel)
    }

    @Test
    fun theUploadShowsItsProgress() {
        val titles = mutableListOf<String>()
        // The callbacks are registered before start, so dialogs created by the first upload are
        // caught, and each one's dialog_title argument is collected.
        open { it.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: android.os.Bundle?) {
                f.arguments?.getString("dialog_title")?.let(titles::add)
            }
        }, false) }
        // The collected titles are the failure message, so a mismatch shows which progress titles
        // did appear.
        assertTrue(titles.toString(), "Uploading… 100%" in titles)
    }

    @Test
    fun retryAfterABackendErrorEnhancesAgain() {
        // Read before stopping, so the restarted server listens at the address the app already
        // uses.
        val port = java.net.URI(System.getProperty("ixvelio.api_base_url")).port
        // With no server running, the first enhancement fails and the error dialog appears.
        backend.stop()
        val activity = open(enhanced = false)
        // Waits for the dialog's view to exist, because its buttons are looked up inside that
        // view.
        waitFor { (shown(activity) as? CommonDialogFragment)?.view != null }
        // Dismissing the error with vSecondary leaves the retry button on the screen.
        shown(activity)!!.requireView().findViewById<View>(R.id.vSecondary)!!.performClick()
        assertEquals(View.VISIBLE, activity.binding.btnRetry.visibility)
        backend.start(port)
        activity.binding.btnRetry.performClick()
        // The same finished condition that open uses, now reached through the retry.
        waitFor { activity.viewModel.enhancedResults.isNotEmpty() && !activity.viewModel.isLoading.value }
        assertEquals(View.GONE, activity.binding.btnRetry.visibility)
        assertEquals(View.GONE, activity.binding.blockView.visibility)
        assertTrue(afterImage(activity) != null)
    }

    @Test
    fun newImageFromTheSavedPopupOpensThePickerForEnhance() {
        val activity = open()
        // With no saves counted in this test, download goes straight on to the saved popup.
        activity.binding.buttonDownload.performClick()
        waitFor { (shown(activity) as? SaveFinishDialogFragment)?.view != null }
        shown(activity)!!.requireView().findViewById<View>(R.id.vNew)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, picker.component?.className)
        // The picker is started for the ENHANCE feature, and this screen finishes behind it.
        assertEquals("ENHANCE", picker.getStringExtra("FEATURE"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backClosesTheScreen() {
        val activity = open()
        activity.binding.btnBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
