/*
 * Checks how BaseViewModel prepares a picked photo for enhancing: each test writes a PNG of a
 * given size, sets the premium flag, runs the pick and reads back the cached bitmap's longer side.
 * A non-premium 2000 px photo comes back at 1200, an 800 px one keeps its size, and a premium 2000
 * px photo stays at 2000.
 */
package app.base.observer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.datastore.preferences.core.edit
import datastore.dataStore
import java.io.File
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import premium.premiumFlagUpdate
import process.ProcessEvent
import subscription.BitmapHandler

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    private fun photo(width: Int, height: Int): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "photo_${width}x$height.png")
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun pickForEnhance(uri: Uri, premium: Boolean = false): Pair<List<ProcessEvent>, Int> = runBlocking {
        // The premium flag is written to DataStore before the pick, so the view model reads the
        // intended tier.
        RuntimeEnvironment.getApplication().dataStore.edit { premiumFlagUpdate(premium, it) }
        val koin = GlobalContext.get()
        val viewModel = koin.get<BaseViewModel>()
        viewModel.handleImageForEnhance(uri)
        // Collects the first two events, pick started and pick done, giving up after ten seconds;
        // the cache file is decoded only after the done event.
        val events = withTimeout(10_000) { viewModel.processEventsFlow.take(2).toList() }
        val prepared = BitmapFactory.decodeFile(koin.get<BitmapHandler>().getCacheFile().path)
        // The longer side is the larger of width and height, so for 2000x1500 it reads the width.
        events to maxOf(prepared.width, prepared.height)
    }

    @Test
    fun enhancePickCapsALargePhotoAtTheUploadSize() {
        val (events, longerSide) = pickForEnhance(photo(2000, 1500))
        assertEquals(listOf(ProcessEvent.ProcessingPickImage, ProcessEvent.ProcessPickEnhanceDone), events)
        assertEquals(1200, longerSide)
    }

    @Test
    fun enhancePickKeepsASmallPhotoAtItsOwnSize() {
        assertEquals(800, pickForEnhance(photo(800, 600)).second)
    }

    @Test
    fun enhancePickUsesThePremiumSizesForAPremiumUser() {
        assertEquals(2000, pickForEnhance(photo(2000, 1500), premium = true).second)
    }
}
