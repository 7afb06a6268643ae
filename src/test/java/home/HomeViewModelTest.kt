/*
 * Takes HomeViewModel instances from Koin's global context under Robolectric and checks, in order,
 * which ContentState checkAndShowNextContent picks: the onboarding popup, then the tutorial, then
 * nothing. Each step idles the main looper before reading contentState, so work queued there has
 * run. A shown content blocks the next one until it is dismissed. What has been shown is kept both
 * in each instance and in stored state that later instances read, so fresh instances from get()
 * still see earlier ones' history.
 */
package home

import android.content.Context
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {

    /**
     * Shows the next content, reads it and dismisses it, idling after each call, so the following
     * call starts with nothing on screen.
     */
    private fun nextContent(viewModel: HomeViewModel): HomeViewModel.ContentState {
        viewModel.checkAndShowNextContent()
        shadowOf(Looper.getMainLooper()).idle()
        val state = viewModel.contentState.value
        viewModel.dismissContent(state)
        shadowOf(Looper.getMainLooper()).idle()
        return state
    }

    @Test
    fun onboardPopupTwiceInAllThenTutorialUntilSeenThenNothing() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        val first = GlobalContext.get().get<HomeViewModel>()
        assertEquals(HomeViewModel.ContentState.OnboardPopup, nextContent(first))
        // once per view model
        assertEquals(HomeViewModel.ContentState.Tutorial, nextContent(first))

        assertEquals(HomeViewModel.ContentState.OnboardPopup, nextContent(GlobalContext.get().get()))
        // the stored count has reached two
        assertEquals(HomeViewModel.ContentState.Tutorial, nextContent(GlobalContext.get().get()))

        // Marking the tutorial as seen in the preferences the view model reads leaves nothing to
        // show for the next instance.
        prefs.edit().putBoolean("HAD_SHOW_HOME_TUTORIAL", true).apply()
        assertEquals(HomeViewModel.ContentState.Idle, nextContent(GlobalContext.get().get()))
    }

    @Test
    fun contentWaitsUntilTheShownOneIsDismissed() {
        val viewModel = GlobalContext.get().get<HomeViewModel>()
        val looper = shadowOf(Looper.getMainLooper())
        viewModel.checkAndShowNextContent()
        looper.idle()
        assertEquals(HomeViewModel.ContentState.OnboardPopup, viewModel.contentState.value)
        viewModel.checkAndShowNextContent()
        looper.idle()
        assertEquals(HomeViewModel.ContentState.OnboardPopup, viewModel.contentState.value)

        // Dismissing returns the state to Idle; this instance has already had its popup, so the
        // next check moves on to the tutorial.
        viewModel.onTutorialDismissed()
        looper.idle()
        assertEquals(HomeViewModel.ContentState.Idle, viewModel.contentState.value)
        viewModel.checkAndShowNextContent()
        looper.idle()
        assertEquals(HomeViewModel.ContentState.Tutorial, viewModel.contentState.value)
    }
}
