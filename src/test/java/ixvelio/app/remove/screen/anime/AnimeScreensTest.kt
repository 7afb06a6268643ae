/*
 * Robolectric tests drive the anime style picker (PelroLiaActivity), the photo picker and the
 * result screen (QuaroVikActivity) by clicking their views, against a local Backend whose base URL
 * each test publishes in the ixvelio.api_base_url system property. Most tests put a photo in the
 * BitmapHandler cache file, set the AnimeRepository selection held by Koin, and build the result
 * screen. They then poll its view model's uiState through await, which idles the main looper
 * between checks so posted work reaches the views. Started screens are read from the application's
 * shadow, and where a test goes on, they are built from those same intents. stopBackend puts the
 * static RewardedAd.watchedToTheEnd flag back to true after every test.
 */
package ixvelio.app.remove.screen.anime

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.datastore.preferences.core.edit
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CommonDialogFragment
import app.dialog.ConfirmDialog
import backend.Backend
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.firebase.analytics.FirebaseAnalytics
import datastore.dataStore
import ik.SnapImageModel_
import imagepicker.ImagePickerViewModelTest
import ixvelio.app.remove.R
import ixvelio.app.remove.data.Effect
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import premium.premiumFlagUpdate
import quarovik.AnimeImageResultFragment
import quarovik.SaveImageSuccessDialog
import selection.AnimeSelection
import subscription.AnimeRepository
import subscription.BitmapHandler
import types.EffectType

/** The anime style picker and result screen against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AnimeScreensTest {
    /**
     * JUnit makes a new instance for each test, so each test starts and stops its own server.
     */
    private val backend = Backend()
    /**
     * A getter rather than a stored value, so it returns the application Robolectric set up for
     * the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        // start hands back the base URL; tests that stop the server read the port back from this
        // property to restart it at the same address.
        System.setProperty("ixvelio.api_base_url", backend.start(0))
        // Unpaid (so ads show), whatever an earlier test of the process bought; the main looper runs while the edit waits.
        val edit = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { app.dataStore.edit { premiumFlagUpdate(false, it) } }
        // Polled rather than blocked on, because await idles the main looper between checks.
        await("the unpaid flag") { edit.isCompleted }
    }

    /**
     * Besides stopping the server, this resets the rewarded-ad flag that the early-close test sets
     * to false, so the next test sees ads watched to the end.
     */
    @After
    fun stopBackend() {
        backend.stop()
        System.clearProperty("ixvelio.api_base_url")
        RewardedAd.watchedToTheEnd = true
    }

    /**
     * Checks done before anything else, so a condition that already holds returns without idling.
     * Otherwise it idles the main looper and sleeps 20 ms between checks, and fails with the named
     * wait after 30 s.
     */
    private fun await(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 30000 // generous: the machine may be busy
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * RecyclerView makes its view holders only during layout, so this exact 1080 x 1920 measure
     * and layout lets findViewHolderForAdapterPosition return a row.
     */
    private fun laidOut(list: RecyclerView): RecyclerView = list.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    /** Opens the result screen as the quality dialog does: the picked photo in the cache, style "toon" (or [style]) chosen. */
    private fun resultScreen(count: String = "1", style: Effect? = Effect("toon", false)): QuaroVikActivity {
        // A flat 60 x 40 photo of one colour. The transform test compares the results made from it
        // pixel by pixel.
        val photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 60, 30)) }
        // mkdirs creates the cache file's parent directory first, so outputStream does not fail on
        // a missing directory.
        BitmapHandler(app).getCacheFile().apply { parentFile!!.mkdirs() }.outputStream().use {
            photo.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        // The selection is set on the single AnimeRepository that Koin holds, and the screen built
        // next reads that same object. count is a string: "3" asks for three variants in the
        // variants test.
        GlobalContext.get().get<AnimeRepository>().selection = AnimeSelection(style, EffectType.BEST_LOOK, count)
        // setup() takes the activity through create, start and resume before get() returns it.
        return Robolectric.buildActivity(QuaroVikActivity::class.java).setup().get()
    }

    /** The [n]th style of the style picker's first category, laid out once the page holds both of them. */
    private fun styleRow(activity: PelroLiaActivity, n: Int): View {
        // A lambda because the page fragment and its RecyclerView appear only after the categories
        // load. It takes the first fragment whose view is a RecyclerView.
        val page = { activity.supportFragmentManager.fragments.firstNotNullOfOrNull { it.view as? RecyclerView } }
        // itemCount falls back to 0 while the page or its adapter is missing, so the wait keeps
        // polling instead of failing.
        await("the first category's styles") { (page()?.adapter?.itemCount ?: 0) == 2 }
        // page() is asked again after the wait, because an earlier call may have found no page.
        // The !! fails the test if position n has no holder.
        return laidOut(page()!!).findViewHolderForAdapterPosition(n)!!.itemView
    }

    /**
     * Several dialogs can be up at once, so tests pick among these by title or message.
     */
    private fun QuaroVikActivity.dialogs() = supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>()

    @Test
    fun aPremiumStyleAsksForPremiumAndAFreeStyleGoesOnToThePhotoPicker() {
        val activity = Robolectric.buildActivity(PelroLiaActivity::class.java).setup().get()
        styleRow(activity, 1).performClick() // "comic", premium
        // peek leaves the intent queued and nextStartedActivity then takes it off, so the wait for
        // the photo picker sees only intents started after this one.
        await("the premium screen") { shadowOf(app).peekNextStartedActivity() != null }
        val premium = shadowOf(app).nextStartedActivity
        assertEquals(PremiumPlanActivity::class.java.name, premium.component?.className)
        assertEquals("anime_style_picker", premium.getStringExtra("source"))

        styleRow(activity, 0).performClick() // "toon", free
        await("the photo picker") { shadowOf(app).peekNextStartedActivity() != null }
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, picker.component?.className)
        assertEquals("ANIME", picker.getStringExtra("FEATURE"))
        // The free tap also stored its style in the shared selection.
        assertEquals("toon", GlobalContext.get().get<AnimeRepository>().selection.effect?.styleId)
    }

    @Test
    fun theResultShowsTransformsOfThePhotoAndStepsBetweenThem() {
        val activity = resultScreen()
        val state = activity.viewModel.uiState
        await("the first result") { state.value.items.size == 1 && state.value.loading == null }
        // Refresh asks for another transform of the same photo. The list grows to two items and
        // the new one becomes the selected item.
        activity.findViewById<View>(ixvelio.app.remove.R.id.refresh)!!.performClick()
        await("a second result") { state.value.items.size == 2 && state.value.loading == null }
        val (first, second) = state.value.items
        assertNotEquals(first.imagePath, second.imagePath)
        // Differing paths alone are not enough, so the decoded bitmaps are compared too. sameAs is
        // false when the size or any pixel differs.
        assertFalse(android.graphics.BitmapFactory.decodeFile(first.imagePath).sameAs(android.graphics.BitmapFactory.decodeFile(second.imagePath)))
        assertEquals(second, state.value.selectedItem)

        // With two items and the second selected, undo is enabled. One step back to the first
        // disables undo and enables redo.
        val undo = activity.findViewById<View>(ixvelio.app.remove.R.id.btnUndo)!!
        assertTrue(undo.isEnabled)
        undo.performClick()
        await("the step back") { state.value.selectedItem == first }
        assertFalse(undo.isEnabled)
        assertTrue(activity.findViewById<View>(ixvelio.app.remove.R.id.btnRedo)!!.isEnabled)

        // The video tab makes a video of the chosen result, downloads it and hands it to the player
        activity.findViewById<View>(ixvelio.app.remove.R.id.title)!!.performClick()
        // tempPath holds the downloaded video file. orEmpty treats a missing selection as not
        // ready yet.
        await("the video") { state.value.selectedItem?.tempPath.orEmpty().isNotEmpty() && state.value.loading == null }
        // length() > 0 shows that the download wrote bytes, not just an empty file.
        assertTrue(java.io.File(state.value.selectedItem!!.tempPath).length() > 0)
        // The player is taken once and then polled until a media item is loaded.
        val player = activity.findViewById<androidx.media3.ui.PlayerView>(ixvelio.app.remove.R.id.videoView)!!.player!!
        await("the player's video") { player.currentMediaItem != null }

        // Save (no save ad in the config): the video goes to the gallery and counts as a saved image
        activity.findViewById<View>(ixvelio.app.remove.R.id.layoutQuaroVikShare)!!.performClick()
        // The save counters live in the "snap_edit" preferences; mode 0 is MODE_PRIVATE.
        val prefs = app.getSharedPreferences("snap_edit", 0)
        await("the saved video") { prefs.getInt("SAVED_ANIME_IMAGE_COUNT", 0) == 1 }
        // This one save moves both the anime counter and the general counter from 0 to 1.
        assertEquals(1, prefs.getInt("SAVED_IMAGE_COUNT", 0))
        assertTrue(state.value.selectedItem!!.galleryPath.isNotEmpty())
    }

    @Test
    fun withNoStyleChosenTheResultScreenOpensTheStylePicker() {
        // A null effect means no style has been chosen. No cache photo is written on this path.
        GlobalContext.get().get<AnimeRepository>().selection = AnimeSelection(null, EffectType.BEST_LOOK, "1")
        val activity = Robolectric.buildActivity(QuaroVikActivity::class.java).setup().get()
        // Running what the screen posted during setup leaves it finishing, with the style picker
        // started.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(PelroLiaActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun aFreeStyleChosenFromTheResultScreenGoesBackToTheResult() {
        // With no style chosen, the result screen opens the style picker itself. Its intent is
        // taken below, so the picker is built just as that screen launched it.
        resultScreen(style = null)
        shadowOf(Looper.getMainLooper()).idle()
        // Built from this intent, a free pick starts QuaroVikActivity, where the first test's
        // plain picker went on to the photo picker.
        val activity = Robolectric.buildActivity(PelroLiaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        styleRow(activity, 0).performClick() // "toon", free
        await("the next screen") { shadowOf(app).peekNextStartedActivity() != null }
        val next = shadowOf(app).nextStartedActivity
        assertEquals(QuaroVikActivity::class.java.name, next.component?.className)
        // The cache photo that resultScreen wrote is still in place, so the new result screen
        // renders one result from it.
        val result = Robolectric.buildActivity(QuaroVikActivity::class.java, next).setup().get()
        await("the result") { result.viewModel.uiState.value.items.size == 1 }
        assertEquals("toon", GlobalContext.get().get<AnimeRepository>().selection.effect?.styleId)
    }

    @Test
    fun savingTheImageThenTheVideoKeepsBothAndTheVideoIsShared() {
        val activity = resultScreen()
        val state = activity.viewModel.uiState
        await("the result") { state.value.items.size == 1 && state.value.loading == null }
        // The same save button first saves the still image. On the video tab it saves the video,
        // and the item keeps both gallery paths.
        activity.findViewById<View>(R.id.save)!!.performClick()
        await("the saved image") { state.value.selectedItem!!.imageGalleryPath.isNotEmpty() }
        activity.findViewById<View>(R.id.title)!!.performClick()
        await("the video") { state.value.selectedItem?.tempPath.orEmpty().isNotEmpty() && state.value.loading == null }
        activity.findViewById<View>(R.id.save)!!.performClick()
        await("the saved video") { state.value.selectedItem!!.galleryPath.isNotEmpty() }
        val (image, video) = state.value.selectedItem!!.run { Uri.parse(imageGalleryPath) to Uri.parse(galleryPath) }
        assertNotEquals(image, video)
        // An MP4 file begins with a 4-byte box size followed by the box type "ftyp", so bytes 4 to
        // 7 show that the saved entry is a video.
        assertEquals("ftyp", app.contentResolver.openInputStream(video)!!.use { String(it.readNBytes(8), 4, 4) })

        // Earlier started activities are cleared, so the share wait sees only the chooser.
        shadowOf(app).clearNextStartedActivities()
        activity.findViewById<View>(R.id.shareMore)!!.performClick()
        await("the share") { shadowOf(app).peekNextStartedActivity() != null }
        // The chooser wraps the real send intent in EXTRA_INTENT, so it is unpacked to check its
        // type and stream.
        val send = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // With both an image and a video saved, the share sends the video.
        assertEquals("video/*", send.type)
        assertEquals(video, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun theStyleGuidelineShowsUntilDismissedOnce() {
        val activity = Robolectric.buildActivity(PelroLiaActivity::class.java).setup().get()
        // The guideline shows only after the screen's data arrives, hence the wait. A tap hides it
        // once the looper runs.
        await("the guideline") { activity.binding.guideline.isVisible }
        activity.binding.guideline.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.binding.guideline.isVisible)

        // A second picker in the same test. Waiting for the styles and idling gives the guideline
        // its chance to show, yet the earlier dismissal keeps it hidden.
        val again = Robolectric.buildActivity(PelroLiaActivity::class.java).setup().get()
        await("the styles") { again.viewModel.uiState.value.categories.isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(again.binding.guideline.isVisible)
    }

    @Test
    fun aPickedPhotoAsksTheQualityAndTheResultRendersWithIt() {
        // Registers ImagePickerViewModelTest.MediaRows as the provider for the "media" authority.
        Robolectric.setupContentProvider(ImagePickerViewModelTest.MediaRows::class.java, "media")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        GlobalContext.get().get<AnimeRepository>().selection = AnimeSelection(Effect("toon", false), EffectType.BEST_LOOK, "1")
        // The picker as the style picker opens it; the user taps a sample photo, then "simple"
        val intent = Intent(app, ImagePickerActivity::class.java).putExtra("FEATURE", "ANIME")
        val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
        // Finds the first sample cell: a SnapImageModel_ whose URI uses the android.resource
        // scheme, meaning a packaged resource rather than a gallery row. The index is -1 until
        // such a cell is in the adapter.
        val sample = { picker.imagePickerController.adapter.copyOfModels.indexOfFirst { it is SnapImageModel_ && it.imageUri.scheme == "android.resource" } }
        await("the samples") { sample() >= 0 }
        val cell = laidOut(picker.binding!!.rvGallery).findViewHolderForAdapterPosition(sample())!!.itemView
        (cell.findViewById<View>(R.id.ivImage)?.takeIf { it.hasOnClickListeners() } ?: cell).performClick()
        // Looked up by tag on every poll, because the dialog is added only after the tap.
        val quality = { picker.supportFragmentManager.findFragmentByTag("AnimeQualityDialog") as DialogFragment? }
        // Waits for the dialog's view, not only the fragment, so vSimple can be found in it.
        await("the quality dialog") { quality()?.view != null }
        quality()!!.requireView().findViewById<View>(R.id.vSimple)!!.performClick()
        await("the result screen") { shadowOf(app).peekNextStartedActivity() != null }

        val result = Robolectric.buildActivity(QuaroVikActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Choosing vSimple switches the BEST_LOOK set above to FAST_RENDER. The subtitle shows the
        // enum name, and the shared selection keeps the new type.
        assertEquals(EffectType.FAST_RENDER.name, result.findViewById<TextView>(R.id.subtitle)!!.text.toString())
        await("the result") { result.viewModel.uiState.value.items.size == 1 }
        assertEquals(EffectType.FAST_RENDER, GlobalContext.get().get<AnimeRepository>().selection.effectType)
    }

    @Test
    fun oneCallGivesNVariantsAndAskingTooSoonAgainShowsTheWait() {
        val activity = resultScreen(count = "3")
        val state = activity.viewModel.uiState
        await("the variants") { state.value.items.size == 3 && state.value.loading == null }
        // Three distinct paths show that one call gave three separate files.
        assertEquals(3, state.value.items.map { it.imagePath }.toSet().size)
        val image = activity.supportFragmentManager.findFragmentByTag("AnimeImageResultFragment") as AnimeImageResultFragment
        // The image fragment uses the activity's own view model, so both read the same uiState.
        assertSame(activity.viewModel, image.viewModel)

        // Three more within the minute pass the backend's allowance (four a minute): it answers 429 with Retry-After
        activity.findViewById<View>(R.id.refresh)!!.performClick()
        val title = activity.getString(R.string.popup_error_rate_limit_title)
        await("the rate-limit dialog") { activity.dialogs().any { it.title == title } }
        // Matches a remaining wait such as "0m42s" inside the dialog's message.
        assertTrue(Regex("[01]m\\d+s").containsMatchIn(activity.dialogs().first { it.title == title }.message))
        // The refused call adds no items and leaves the retry button showing.
        assertEquals(3, state.value.items.size)
        assertTrue(activity.findViewById<View>(R.id.btnRetry)!!.isVisible)
    }

    @Test
    fun shareSendsTheImageToInstagramFacebookOrTheChooserAndSaveKeepsIt() {
        val activity = resultScreen()
        val state = activity.viewModel.uiState
        await("the result") { state.value.items.size == 1 && state.value.loading == null }
        for (pkg in listOf("com.instagram.android", "com.facebook.katana")) {
            // Each share target package is registered as able to take an image ACTION_SEND, so the
            // package manager resolves those share buttons to an activity.
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*").setPackage(pkg),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Share" } })
        }
        shadowOf(app).clearNextStartedActivities()
        // Clicks the button and takes the intent it started off the queue.
        fun share(button: Int): Intent = activity.findViewById<View>(button)!!.performClick().let { shadowOf(app).nextStartedActivity }

        val instagram = share(R.id.shareInstagram)
        assertEquals("com.instagram.android", instagram.`package`)
        assertTrue(instagram.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.toString().startsWith("content://"))
        assertEquals("com.facebook.katana", share(R.id.shareFacebook).`package`)
        // The general share button opens the system chooser instead of a fixed package.
        assertEquals(Intent.ACTION_CHOOSER, share(R.id.shareMore).action)

        activity.findViewById<View>(R.id.save)!!.performClick()
        // The success dialog marks the end of the save, after which the item has a gallery path.
        await("the saved image") { activity.supportFragmentManager.fragments.any { it is SaveImageSuccessDialog } }
        assertTrue(state.value.selectedItem!!.imageGalleryPath.isNotEmpty())
        // Nothing left to lose: back leaves at once
        activity.findViewById<View>(R.id.imgBack)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backOnAnUnsavedResultAsksFirst() {
        val activity = resultScreen()
        await("the result") { activity.viewModel.uiState.value.items.size == 1 && activity.viewModel.uiState.value.loading == null }
        // On a result not yet saved, back shows a confirm dialog instead of finishing. single()
        // fails if there is none or more than one.
        activity.findViewById<View>(R.id.imgBack)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals(activity.getString(R.string.popup_back_body), confirm.content)
        assertFalse(activity.isFinishing)
        // The name of the last analytics event logged is the editor's back click.
        assertEquals("ANIME_EDITOR_CLICK_BACK", FirebaseAnalytics.getInstance(app).events.last().first)

        // Confirming finishes the screen at once, without idling the looper.
        confirm.binding.vConfirm.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anAdClosedEarlyAsksToWatchAgainAndRetryRunsTheFailedTransformAgain() {
        // The next rewarded ad counts as closed before its end.
        RewardedAd.watchedToTheEnd = false
        // The port is read before the server stops, so it can restart where the screen still
        // points.
        val port = Uri.parse(System.getProperty("ixvelio.api_base_url")).port
        backend.stop() // the transform finds no server
        val activity = resultScreen()
        val state = activity.viewModel.uiState
        await("the failed transform") { state.value.isErrorVisible }
        val mustWatch = activity.getString(R.string.popup_error_must_watch_ad)
        await("the must-watch dialog") { activity.dialogs().any { it.message == mustWatch } }

        RewardedAd.watchedToTheEnd = true
        val dialog = activity.dialogs().first { it.message == mustWatch }
        // adShowCount is a static counter. The snapshot lets the wait see that one more ad was
        // shown.
        val adsShown = AdsService.adShowCount
        // The primary button shows the ad again, and this time it is watched to the end.
        dialog.binding.vPrimary.performClick()
        // Waits for the new ad and for this dialog to be removed, then idles so no must-watch
        // dialog is left behind.
        await("the ad watched") { AdsService.adShowCount > adsShown && !dialog.isAdded }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.dialogs().none { it.message == mustWatch })

        backend.start(port)
        val retry = activity.findViewById<View>(R.id.btnRetry)!!
        // The failed transform left retry showing. With the server back, retry renders the one
        // result and hides the button.
        assertTrue(retry.isVisible)
        retry.performClick()
        await("the result") { state.value.items.size == 1 && state.value.loading == null }
        assertFalse(retry.isVisible)
    }
}
