/*
 * Drives the settings screen under Robolectric by clicking its bound views and checking, after
 * each click, the intent it started and the analytics event names it logged. Recorded events are
 * cleared before the activity is built. next() takes one started intent off the application's
 * queue per call, so each click is read back exactly once and in order.
 */
package ixvelio.app.remove.screen.setting

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.google.firebase.analytics.FirebaseAnalytics
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    /**
     * A getter, so every use reads the current test's application rather than one captured
     * earlier.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: SettingActivity

    @Before
    fun open() {
        // Clearing first keeps events from earlier tests out of the list that events() returns.
        FirebaseAnalytics.getInstance(app).events.clear()
        activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    }

    /**
     * Removes and returns the oldest started intent, or null when nothing was started since the
     * last read.
     */
    private fun next() = shadowOf(app).nextStartedActivity
    /**
     * Keeps only each recorded event's name, the first of its pair, in logging order.
     */
    private fun events() = FirebaseAnalytics.getInstance(app).events.map { it.first }

    @Test
    fun faqAndTermsOpenTheirPages() {
        activity.binding.vFaq.performClick()
        assertEquals(Intent.ACTION_VIEW, next().also { assertEquals("https://www.example.com/faq", it.dataString) }.action)

        activity.binding.vTermsOfService.performClick()
        assertEquals("https://www.example.com/terms", next().dataString)
        assertEquals(listOf("SETTING_CLICK_FAQ", "SETTING_CLICK_TOS"), events())
    }

    @Test
    fun feedbackOpensTheMailAppWhenThereIsOne() {
        activity.binding.vFeedback.performClick()
        assertNull(next()) // no mail app: logged, nothing opened

        val mailApp = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Compose" } }
        // Registering an activity for a mailto: SENDTO intent makes the package manager report a
        // mail app, so the next click starts the mail intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp)
        activity.binding.vFeedback.performClick()

        val mail = next()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("[Android] Feedback on version 3.5.1", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("IxveLio 3.5.1, "))
        assertEquals(listOf("support@mail.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals(listOf("SETTING_CLICK_FEEDBACK", "SETTING_CLICK_FEEDBACK"), events())
    }

    @Test
    fun premiumBannerOpensThePlansAndTheToggleFlips() {
        activity.binding.vPremiumBanner.performClick()
        val plans = next()
        assertEquals(ComponentName(app, PremiumPlanActivity::class.java), plans.component)
        assertEquals("setting_premium_banner", plans.getStringExtra("source"))

        // Reading the state first lets the check hold whichever way the switch starts; the click
        // goes to the row, not to the switch itself.
        val checked = activity.binding.toggleSwitch.isChecked
        activity.binding.vToggle.performClick()
        assertEquals(!checked, activity.binding.toggleSwitch.isChecked)
    }

    @Test
    fun backClosesTheScreen() {
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
