/*
 * Tests the image picker screen under Robolectric against a content provider registered for the
 * media authority, with image rows seeded through insert and the grid read back from the
 * controller's model list. Each test opens the activity with a FEATURE extra and uses waitFor to
 * idle the main looper until background loading lands. It then lays out a RecyclerView and clicks
 * a row as a user would. Results are read from the next started activity intent, the activity
 * result or the dialogs in the fragment manager. Grid models are split into content-scheme gallery
 * images and android.resource samples.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.CommonDialogFragment
import dialog.ProgressDialogFragment
import ik.AlbumModel_
import ik.CameraModel_
import ik.SnapImageModel_
import imagepicker.ImagePickerViewModelTest
import ixvelio.app.remove.R
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImagePickerActivityTest {
    /**
     * A getter rather than a stored value, so each use reads the application Robolectric set up
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun device() {
        // Registers MediaRows under the media authority that MediaStore content URIs use, so
        // inserts and queries against EXTERNAL_CONTENT_URI in this process reach it.
        Robolectric.setupContentProvider(ImagePickerViewModelTest.MediaRows::class.java, "media")
        // Granted before every test so the picker loads the gallery; asksForStorageWhenNotGranted
        // revokes it again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Puts an image row on the device; with [png] its content can be read. */
    private fun insert(bucketId: String, bucket: String, dateAdded: Long, png: Boolean = true): Uri {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.BUCKET_ID, bucketId)
            put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket)
            put(MediaStore.Images.Media.DATE_ADDED, dateAdded)
        }
        // The provider returns the new row's URI, and its id is taken back out to rebuild the uri
        // that is compared with the uris the picker shows.
        val id = ContentUris.parseId(app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!)
        val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
        // Without a registered supplier the shadow resolver has no image bytes for this uri, which
        // is how aPickThatCannotBeReadShowsTheErrorInsteadOfLoading gets an image that cannot be
        // decoded.
        if (png) shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { pngBytes().inputStream() }
        return uri
    }

    private fun pngBytes() = ByteArrayOutputStream().also {
        // A fresh 40 by 30 ARGB bitmap encoded as PNG, so every read of a registered uri and the
        // camera output file get a decodable image.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /**
     * Puts the FEATURE and SHOULD_SEND_RESULT extras on the launch intent, and setup runs the
     * activity through create, start, resume and visible.
     */
    private fun open(feature: String, sendResult: Boolean = false): ImagePickerActivity {
        val intent = Intent(app, ImagePickerActivity::class.java)
            .putExtra("FEATURE", feature).putExtra("SHOULD_SEND_RESULT", sendResult)
        return Robolectric.buildActivity(ImagePickerActivity::class.java, intent).setup().get()
    }

    private fun waitFor(what: () -> Boolean) {
        // Polls for up to 10 seconds; each round idles the main looper so posted results are
        // delivered, then sleeps 20 ms to give background threads time.
        val until = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Checked once more after the loop, so a timeout fails the test here instead of leaving
        // the caller to assert on half-loaded state.
        assertTrue(what())
    }

    /**
     * The controller's current models in adapter order, so an index into this list is the adapter
     * position that tap expects.
     */
    private fun ImagePickerActivity.models() = imagePickerController.adapter.copyOfModels

    /**
     * Gallery images come from the media provider, so the content scheme tells them apart from the
     * bundled samples that samples returns.
     */
    private fun ImagePickerActivity.images() =
        models().filterIsInstance<SnapImageModel_>().map { it.imageUri }.filter { it.scheme == "content" }

    private fun ImagePickerActivity.samples() =
        models().filterIsInstance<SnapImageModel_>().map { it.imageUri }.filter { it.scheme == "android.resource" }

    /** Lays the list out and taps the row at [position] as the user would. */
    private fun RecyclerView.tap(position: Int) {
        // Measures and lays out at a fixed 1080 by 4000 size, because without a layout pass the
        // RecyclerView binds no view holders and findViewHolderForAdapterPosition returns null.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // The click goes to the ivImage view when it has its own listener, otherwise to the row
        // itself, so either way of binding the cell is handled.
        val item = findViewHolderForAdapterPosition(position)!!.itemView
        (item.findViewById<View>(R.id.ivImage)?.takeIf { it.hasOnClickListeners() } ?: item).performClick()
    }

    /**
     * Taps the first image model with this uri; if none matches, indexOfFirst gives -1 and the
     * view holder lookup fails the test.
     */
    private fun ImagePickerActivity.tapImage(uri: Uri) =
        binding!!.rvGallery.tap(models().indexOfFirst { it is SnapImageModel_ && it.imageUri == uri })

    /**
     * Each read removes the intent it returns from the shadow application's queue of started
     * activities, so a second call returns the next one or null.
     */
    private fun nextScreen(): Intent? = shadowOf(app).nextStartedActivity

    private fun waitForScreen(): Intent {
        var next: Intent? = null
        // Keeps the first intent found, because nextScreen would not return it again when waitFor
        // re-checks the condition after the loop.
        waitFor { next = next ?: nextScreen(); next != null }
        return next!!
    }

    /**
     * Null when no fragment holds the tag; a fragment with that tag that is not a DialogFragment
     * makes the cast throw.
     */
    private fun ImagePickerActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    @Test
    fun opensWithTheNewestAlbumsImagesInTheGrid() {
        // Camera's single row is the oldest, at 100, while Screenshots holds the rows at 200 and
        // 300.
        val camera = insert("1", "Camera", 100)
        val shot1 = insert("2", "Screenshots", 200)
        val shot2 = insert("2", "Screenshots", 300)

        val picker = open("REMOVAL")
        waitFor { picker.images().size == 2 }

        // Only one album is in the grid, newest first: shot2 at 300 before shot1 at 200.
        assertEquals(listOf(shot2, shot1), picker.images())
        // Screenshots, whose newest row is at 300, is listed before Camera at 100 and is the album
        // the grid opens on.
        assertEquals(listOf("Screenshots", "Camera"), picker.albumPickerController.album.map { it.name })
        // Removal shows the camera cell, the suggested samples and the native ad row.
        assertEquals(1, picker.models().count { it is CameraModel_ })
        assertEquals(3, picker.samples().size)
        // The native ad arrives after the activity opens, so the test polls until the ad's content
        // group turns visible before reading its headline.
        waitFor { picker.binding!!.adView.groupContent.visibility == View.VISIBLE }
        assertTrue(picker.binding!!.adView.headline.text.isNotEmpty())
        // Camera's row is in the album that is not selected, so it is absent from the grid.
        assertFalse(picker.images().contains(camera))
    }

    @Test
    fun asksForStorageWhenNotGranted() {
        // Overrides the grant made in device, so the picker finds the permission missing when it
        // starts.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        open("REMOVAL")
        // The permission request runs in the permission library's own activity, so a missing grant
        // shows up as that activity being launched.
        assertEquals("com.karumi.dexter.DexterActivity", nextScreen()!!.component!!.className)
    }

    @Test
    fun albumListTogglesSelectsAndClosesOnBack() {
        val camera = insert("1", "Camera", 100)
        insert("2", "Screenshots", 200)
        val picker = open("RESTYLE")
        // Screenshots is the only album with a newer row, so its one image fills the grid at
        // first.
        waitFor { picker.images().size == 1 }
        val b = picker.binding!!

        // Tapping the selected-album header opens the album list and starts the toggle arrow's
        // animation.
        b.layoutSelectedAlbum.performClick()
        assertEquals(View.VISIBLE, b.layoutAlbum.visibility)
        assertNotNull(b.ivToggle.animation)
        // The album list has its own controller, whose models are cast to AlbumModel_ to find
        // Camera's position.
        b.rvAlbum.tap(picker.albumPickerController.adapter.copyOfModels.indexOfFirst { (it as AlbumModel_).album.name == "Camera" })

        assertEquals(View.GONE, b.layoutAlbum.visibility)
        assertEquals("Camera", b.tvTitle.text.toString())
        // Switching albums reloads the grid, so the test polls until only Camera's image is shown.
        waitFor { picker.images() == listOf(camera) }

        b.layoutSelectedAlbum.performClick()
        // With the album list open, the first back press only closes the list; the second, with
        // the list closed, finishes the activity.
        picker.onBackPressed()
        assertEquals(View.GONE, b.layoutAlbum.visibility)
        assertFalse(picker.isFinishing)
        picker.onBackPressed()
        assertTrue(picker.isFinishing)
    }

    @Test
    fun aGridPickShowsLoadingThenOpensTheEditor() {
        val photo = insert("1", "Camera", 100)
        val picker = open("REMOVAL")
        waitFor { picker.images().size == 1 }
        val shown = ArrayList<Fragment>()
        // Registered before the tap to record every started fragment, because the progress dialog
        // may be shown and dismissed before the test could find it in the fragment manager.
        picker.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
                shown.add(f)
            }
        }, false)

        picker.tapImage(photo)
        val next = waitForScreen()

        assertEquals(EditPhotoActivityName, next.component!!.className)
        // With a default of true, this passes only when the picker sets the extra to false for a
        // gallery pick.
        assertFalse(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true))
        assertTrue(shown.any { it is ProgressDialogFragment })
        // The loading dialog must be gone once the editor has been launched.
        waitFor { picker.supportFragmentManager.fragments.none { it is ProgressDialogFragment } }
    }

    @Test
    fun aPickThatCannotBeReadShowsTheErrorInsteadOfLoading() {
        // No PNG is registered for this uri, so decoding the pick fails.
        val broken = insert("1", "Camera", 100, png = false)
        val picker = open("REMOVAL")
        waitFor { picker.images().size == 1 }

        picker.tapImage(broken)
        waitFor { picker.supportFragmentManager.fragments.any { it is CommonDialogFragment } }

        val error = picker.supportFragmentManager.fragments.filterIsInstance<CommonDialogFragment>().single()
        assertEquals(picker.getString(R.string.popup_error_unknown_title), error.title)
        waitFor { picker.supportFragmentManager.fragments.none { it is ProgressDialogFragment } }
        // No screen is started for an image that could not be read.
        assertEquals(null, nextScreen())
    }

    @Test
    fun aCallerAskingForAResultGetsThePickedUri() {
        val photo = insert("1", "Camera", 100)
        // SHOULD_SEND_RESULT makes the pick a result for the caller instead of a launch of the
        // next screen.
        val picker = open("RESTYLE", sendResult = true)
        waitFor { picker.images().size == 1 }

        picker.tapImage(photo)

        // Checked straight after the tap with no waiting, so the picker sets the result and
        // finishes within the click itself.
        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals(photo, shadowOf(picker).resultIntent.data)
        assertFalse(shadowOf(picker).resultIntent.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", true))
    }

    @Test
    fun samplesShowUntilTheFeatureHasEnoughSavedImages() {
        val prefs = app.getSharedPreferences("snap_edit", 0)
        // commit rather than apply, so the count is on disk before the activity reads it.
        prefs.edit().putInt("SAVED_ANIME_IMAGE_COUNT", 2).commit()
        val before = open("ANIME")
        // Two saved images are below the limit, so all three samples still show.
        waitFor { before.samples().size == 3 }

        // The configured hideSuggestionImagesAfterSaved is 3.
        prefs.edit().putInt("SAVED_ANIME_IMAGE_COUNT", 3).commit()
        val after = open("ANIME")
        // Waits for the grid to fill first, so zero samples means they are hidden and not merely
        // still loading.
        waitFor { after.models().isNotEmpty() }
        assertEquals(0, after.samples().size)
    }

    @Test
    fun anEnhanceSampleGoesThroughTheModeDialogToEnhance() {
        // No images are inserted, so the grid holds only samples.
        val picker = open("ENHANCE")
        waitFor { picker.samples().size == 3 }

        picker.tapImage(picker.samples()[1])
        // Lets the mode dialog be shown and its view created before its continue button is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        picker.dialog("ENHANCE_MODE_SELECT_DIALOG_FRAGMENT")!!.requireView().findViewById<View>(R.id.vContinue)!!.performClick()
        val next = waitForScreen()

        assertEquals("ixvelio.app.remove.screen.enhance.EnhanceImageActivity", next.component!!.className)
        // With a default of false, this passes only when the sample flag is set.
        assertTrue(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false))
    }

    @Test
    fun anAnimeSampleAsksTheQualityThenOpensTheResultScreen() {
        val picker = open("ANIME")
        waitFor { picker.samples().size == 3 }

        picker.tapImage(picker.samples()[0])
        // The quality dialog is not there straight after the tap, so the test polls until its view
        // exists.
        waitFor { picker.dialog("AnimeQualityDialog")?.view != null }
        picker.dialog("AnimeQualityDialog")!!.requireView().findViewById<View>(R.id.vSuper)!!.performClick()
        val next = waitForScreen()

        assertEquals("ixvelio.app.remove.screen.anime.result.QuaroVikActivity", next.component!!.className)
        assertTrue(next.getBooleanExtra("ARG_IS_SAMPLE_IMAGE", false))
    }

    @Test
    fun aCameraShotIsHandedOnLikeAPick() {
        insert("1", "Camera", 100)
        // Registers a camera app for ACTION_IMAGE_CAPTURE so the capture intent resolves to an
        // activity.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera.app"; name = "camera.app.Capture" } })
        val picker = open("RESTYLE")
        waitFor { picker.images().size == 1 }

        picker.binding!!.rvGallery.tap(picker.models().indexOfFirst { it is CameraModel_ })
        val capture = nextScreen()!!
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The output uri uses the app's FileProvider authority rather than a plain file uri.
        assertEquals("ixvelio.app.remove.fileprovider", output.authority)

        // The camera app writes its photo to the uri it was given, then answers OK.
        picker.viewModel.cameraImageFile!!.writeBytes(pngBytes())
        // Delivers the camera's OK answer for the capture intent, after which the picker hands the
        // photo on to the restyle screen.
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null)
        val next = waitForScreen()

        assertEquals("ixvelio.app.remove.screen.restyle.RestyleActivity", next.component!!.className)
    }

    private companion object {
        /**
         * Full class name compared with the component of the intent the editor pick launches.
         */
        const val EditPhotoActivityName = "ixvelio.app.remove.screen.editor.EditPhotoActivity"
    }
}
