/*
 * Exercises HomeActivity under Robolectric, with storage already granted and the first-run popup
 * and tutorial marked as seen. Tests click tools, cards, header buttons and dialogs. They check
 * which activity starts, the feature or source extra it carries, which dialogs appear and which
 * analytics events are logged. Remote-config values are swapped through config and restored in
 * emptyStore, which also clears billing purchases and sets the premium flag back to unpaid.
 * Helpers answer Dexter's permission request, lay out recycler views so view holders exist, and
 * pump the main looper or poll for up to five seconds while ads, billing and DataStore work
 * finish.
 */
package ixvelio.app.remove.screen.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialog.LeavingDialog
import app.dialog.PermissionDialog
import app.dialog.RateAppDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.karumi.dexter.DexterActivity
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import androidx.datastore.preferences.core.edit
import app.dialog.AnnouncementDialog
import datastore.dataStore
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import premium.premiumFlagUpdate
import java.time.Duration
import android.widget.TextView
import app.dialog.CommonDialogFragment
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The permission granted before every test and refused on purpose in the permission test.
     */
    private val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE
    private val prefs get() = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    @Before
    fun grantStorage() {
        // Granted up front so tool clicks reach the picker directly instead of stopping at
        // Dexter's request.
        shadowOf(app).grantPermissions(storage)
        // first-run content (J9/J10) is seen, so it stays out of the way here
        prefs.edit().putLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 2).putBoolean("HAD_SHOW_HOME_TUTORIAL", true).apply()
    }

    /**
     * The value each overridden key had before the test, recorded once per key.
     */
    private val savedConfig = HashMap<String, Any>()

    /** Gives the remote-config stand-in [json] for [key] until the test ends. */
    private fun config(key: String, json: String) {
        val remote = FirebaseRemoteConfig.getInstance()
        // putIfAbsent keeps the value from before the first override, so calling config twice for
        // one key still restores the original.
        savedConfig.putIfAbsent(key, remote.getString(key))
        // Set as the default for key; tests call this before openHome, so the screen reads the new
        // JSON when it starts.
        remote.setDefaultsAsync(mapOf(key to json))
    }

    @After
    fun emptyStore() {
        // Writes the recorded values back as defaults once the test is done.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(savedConfig)
        // Drops the subscription added by aProUserSeesTheBadgeAndNoBannerOrAd, so the next test
        // starts unpaid.
        BillingClient.clearPurchases()
        // The app edits the DataStore from the main thread too: the main looper runs while this edit waits.
        run { val edit = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { app.dataStore.edit { premiumFlagUpdate(false, it) } }; val until = System.currentTimeMillis() + 5000; while (!edit.isCompleted && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    }

    /**
     * Runs every task already due on the main looper without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls check every 20 ms and runs the main looper each time, for at most five seconds. It
     * returns quietly on timeout, so callers assert again afterwards to get a failure.
     */
    private fun waitUntil(check: () -> Boolean) {
        val until = System.currentTimeMillis() + 5000
        while (!check() && System.currentTimeMillis() < until) {
            idle()
            Thread.sleep(20)
        }
    }

    private fun openHome(): HomeActivity {
        // setup runs create, start, post-create, resume and visible; idle then runs what those
        // steps posted.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun events() = FirebaseAnalytics.getInstance(app).events.map { it.first }

    /**
     * Takes the next started intent off the application's queue, so each call consumes one; null
     * when none is left.
     */
    private fun next(): Intent? = shadowOf(app).nextStartedActivity

    private fun layOut(list: View) {
        // RecyclerView creates view holders only after measure and layout. An exact 1080x1920 pass
        // makes the first rows reachable through findViewHolderForAdapterPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }

    /** Clicks [view] and returns the feature of the picker Home started for it. */
    private fun pickerFrom(view: View): String? {
        view.performClick()
        idle()
        // Consumes the intent and checks it targets the picker, leaving the queue empty for the
        // next click.
        val started = next()!!
        assertEquals(ImagePickerActivity::class.java.name, started.component?.className)
        return started.getStringExtra("FEATURE")
    }

    /**
     * First fragment of type T in the manager, or null; reified so the type check works at
     * runtime.
     */
    private inline fun <reified T> HomeActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Answers the storage request Dexter started: refused, and [again] whether the system may ask again. */
    private fun refuseStorage(again: Boolean) {
        shadowOf(app).denyPermissions(storage)
        // With again=true the refusal resets the add-photo button. With again=false Home shows its
        // permission popup instead.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(storage, again)
    }

    private fun answerDexter(started: Intent) {
        // Builds the DexterActivity that Home started from its own intent. It then answers its
        // last request with a DENIED result, as the user would.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, started).setup().get()
        idle()
        val request = shadowOf(dexter).lastRequestedPermission
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
    }

    @Test
    fun firstFrameShowsTheConfiguredCards() {
        val activity = openHome()
        val binding = activity.binding
        // The default config gives four services both in the card list and in the tools sheet.
        assertEquals(4, binding.rvServices.adapter!!.itemCount)
        assertEquals(4, binding.toolsView.findViewById<RecyclerView>(R.id.rvServicesBottomSheet)!!.adapter!!.itemCount)
        // Hidden with the default cards; cardsKeepEnabledServicesOnePerServiceInOrder sees it
        // visible with two cards.
        assertEquals(View.GONE, binding.viewDivider.visibility)
        val label = binding.txtCleanFirst.text as Spanned
        // The label is a Spanned carrying exactly one inline image.
        assertEquals(1, label.getSpans(0, label.length, ImageSpan::class.java).size)
        assertEquals(android.graphics.Color.TRANSPARENT, activity.window.statusBarColor)
        assertTrue(events().contains("HOMEPAGE_LAUNCH"))
    }

    @Test
    fun eachToolOpensThePickerForItsFeature() {
        val binding = openHome().binding
        // Each check uses events().last(), so the event must be the one logged most recently, for
        // this click.
        assertEquals("REMOVAL", pickerFrom(binding.btnRemoveObject))
        assertEquals("HOMEPAGE_CLICK_BUTTON_REMOVE", events().last())
        assertEquals("ENHANCE", pickerFrom(binding.btnEnhanceImage))
        assertEquals("HOMEPAGE_CLICK_BUTTON_ENHANCE", events().last())
        assertEquals("RESTYLE", pickerFrom(binding.btnRestyle))
        assertEquals("HOMEPAGE_CLICK_BUTTON_RESTYLE", events().last())
        assertEquals("ANIME", pickerFrom(binding.btnAnime))
        assertEquals("HOMEPAGE_CLICK_BUTTON_ANIME", events().last())
        // The enhance banner opens the ENHANCE picker and logs its own try-now event.
        assertEquals("ENHANCE", pickerFrom(binding.layoutBannerEnhance))
        assertTrue(events().contains("HOMEPAGE_CLICK_TRY_NOW"))
        layOut(binding.rvServices)
        // Position 3 among the default cards is the anime service; layOut runs first so that
        // holder exists.
        assertEquals("ANIME", pickerFrom(binding.rvServices.findViewHolderForAdapterPosition(3)!!.itemView))
        assertEquals("HOMEPAGE_CLICK_BUTTON_ANIME", events().last())
    }

    @Test
    fun backFromAToolsPickerShowsHomeAgain() {
        val home = openHome()
        // For each tool, the picker is built from the intent Home started, backed out of, and its
        // result handed back to Home.
        for (tool in listOf(home.binding.btnRemoveObject, home.binding.btnEnhanceImage, home.binding.btnRestyle)) {
            tool.performClick()
            idle()
            // A plain start also shows up here, with a negative request code, which the check
            // below relies on.
            val started = shadowOf(home).nextStartedActivityForResult
            val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, started.intent).setup().get()
            picker.onBackPressedDispatcher.onBackPressed()
            idle()
            assertTrue(picker.isFinishing)
            // Android hands the picker's result back only where Home asked for one.
            if (started.requestCode >= 0) shadowOf(home).receiveResult(started.intent, shadowOf(picker).resultCode, null)
            // Home must still be open after every back press from a picker.
            assertFalse(home.isFinishing)
        }
    }

    @Test
    fun addPhotoTogglesTheToolsSheetWhoseToolsOpenThePicker() {
        val binding = openHome().binding
        val sheet = binding.toolsView
        layOut(binding.root)
        binding.vAddPhoto.performClick()
        idle()
        assertEquals(View.VISIBLE, sheet.visibility)
        assertTrue(events().contains("HOMEPAGE_CLICK_ADD_PHOTO"))
        binding.vAddPhoto.performClick()
        // The second click hides the sheet. One second of looper time lets hiding finish, and the
        // check accepts INVISIBLE or GONE.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(sheet.visibility != View.VISIBLE)

        // A third click opens the sheet again so a tool inside it can be clicked.
        binding.vAddPhoto.performClick()
        idle()
        assertEquals("RESTYLE", pickerFrom(sheet.findViewById<View>(R.id.btnToolRestyle)!!))
    }

    @Test
    fun refusedStorageResetsTheButtonOrShowsThePopup() {
        val activity = openHome()
        refuseStorage(again = true)
        activity.binding.vAddPhoto.performClick()
        idle()
        answerDexter(next()!!)
        // Refused but still askable: the add-photo button is turned back to rotation 0 and no
        // popup appears.
        assertEquals(0f, activity.binding.vAddPhoto.rotation)
        assertNull(activity.dialog<PermissionDialog>())

        refuseStorage(again = false)
        activity.binding.btnRemoveObject.performClick()
        idle()
        answerDexter(next()!!)
        // Refused with no further asking: the remove tool's request ends in the permission popup.
        val popup = activity.dialog<PermissionDialog>()!!
        assertTrue(events().contains("POPUP_PERMISSION_LAUNCH"))
        popup.requireDialog().findViewById<View>(R.id.vGoSetting)!!.performClick()
        idle()
        val settings = next()!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // Settings opens on this app's details page, and the popup is gone afterwards.
        assertEquals(Uri.fromParts("package", app.packageName, null), settings.data)
        assertNull(activity.dialog<PermissionDialog>())
    }

    @Test
    fun rateDialogOutcomes() {
        val activity = openHome()
        // Registers a mail app for SENDTO to mailto:, so the low-rating path has an activity to
        // start.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "mail.Send"; applicationInfo = ApplicationInfo() } }
        )
        // Back with no rating submitted opens the rate dialog rather than leaving.
        activity.onBackPressed()
        idle()
        var rate = activity.dialog<RateAppDialog>()!!
        assertTrue(events().contains("POPUP_RATE_APP_LAUNCH"))
        // Rating with no star chosen only shows a toast and leaves the dialog open.
        rate.binding.btnRate.performClick()
        idle()
        assertEquals(app.getString(R.string.popup_rating_toast_no_rating), ShadowToast.getTextOfLatestToast())
        assertNotNull(activity.dialog<RateAppDialog>())

        // Two stars leads to email feedback, logs a dislike and closes the dialog.
        rate.binding.btnStar2.performClick()
        rate.binding.btnRate.performClick()
        idle()
        assertEquals(Intent.ACTION_SENDTO, next()!!.action)
        assertTrue(events().contains("POPUP_RATE_APP_CLICK_DISLIKE"))
        assertNull(activity.dialog<RateAppDialog>())

        // Resets the submitted flag so that back shows the rate dialog again.
        prefs.edit().putBoolean("submitted_rating", false).apply()
        activity.onBackPressed()
        idle()
        rate = activity.dialog<RateAppDialog>()!!
        // Five stars opens the store page for this package and records the rating as submitted.
        rate.binding.btnStar5.performClick()
        rate.binding.btnRate.performClick()
        idle()
        assertEquals(Uri.parse("market://details?id=ixvelio.app.remove"), next()!!.data)
        assertTrue(prefs.getBoolean("submitted_rating", false))
    }

    @Test
    fun backAfterRatingAsksBeforeLeaving() {
        val activity = openHome()
        activity.onBackPressed()
        idle()
        // Closing the rate dialog dismisses it but keeps Home open.
        activity.dialog<RateAppDialog>()!!.binding.btnClose.performClick()
        idle()
        assertNull(activity.dialog<RateAppDialog>())
        assertFalse(activity.isFinishing)

        // After a rating is submitted, back asks through the leaving dialog instead of the rate
        // dialog.
        prefs.edit().putBoolean("submitted_rating", true).apply()
        activity.onBackPressed()
        idle()
        val leaving = activity.dialog<LeavingDialog>()!!
        leaving.requireDialog().findViewById<View>(R.id.vLeave)!!.performClick()
        // Finishing happens only after asynchronous ad work, so the test polls.
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // the exit interstitial was shown and closed: the exit screen closes the task
        assertEquals(ExitAppActivity::class.java.name, next()!!.component?.className)
    }

    @Test
    fun rateDialogsExitRowLeavesTheApp() {
        val activity = openHome()
        activity.onBackPressed()
        idle()
        val exit = activity.dialog<RateAppDialog>()!!.binding.btnExit
        // The exit row is shown in the rate dialog that back opens.
        assertEquals(View.VISIBLE, exit.visibility)
        exit.performClick()
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals(ExitAppActivity::class.java.name, next()!!.component?.className)
    }

    @Test
    fun leavingWithoutExitAdsJustFinishes() {
        // Interstitials stay enabled but exit ads are off, so leaving finishes straight away and
        // starts nothing.
        config("INTERSTITIAL_ADS", """{"enable":true,"showAdsExitAppEnabled":false}""")
        prefs.edit().putBoolean("submitted_rating", true).apply()
        val activity = openHome()
        activity.onBackPressed()
        idle()
        activity.dialog<LeavingDialog>()!!.requireDialog().findViewById<View>(R.id.vLeave)!!.performClick()
        idle()
        assertTrue(activity.isFinishing)
        assertNull(next())
    }

    @Test
    fun cardsKeepEnabledServicesOnePerServiceInOrder() {
        // The entries are remove_object at 2, restyle at 0, a second remove_object at 1, and
        // enhance_image disabled at 3. Dropping the disabled entry and the duplicate and ordering
        // by position leaves restyle first, then remove_object: two cards. Either remove_object
        // entry sorts after restyle.
        config(
            "SERVICES_CONFIG",
            """{"services":[{"service":"remove_object","enable":true,"position":2},{"service":"restyle","enable":true,"position":0},""" +
                """{"service":"remove_object","enable":true,"position":1},{"service":"enhance_image","enable":false,"position":3}]}"""
        )
        val binding = openHome().binding
        layOut(binding.rvServices)
        assertEquals(2, binding.rvServices.adapter!!.itemCount)
        // With this config the divider is shown.
        assertEquals(View.VISIBLE, binding.viewDivider.visibility)
        assertEquals("RESTYLE", pickerFrom(binding.rvServices.findViewHolderForAdapterPosition(0)!!.itemView))
        assertEquals("REMOVAL", pickerFrom(binding.rvServices.findViewHolderForAdapterPosition(1)!!.itemView))
    }

    @Test
    fun forceUpdateCannotBeDismissedAndOpensTheStore() {
        // Force update: the dialog can't be cancelled, its primary button opens the configured
        // URL, and it stays up afterwards.
        config("VERSION_CONFIG", """{"isForceUpdate":true,"url":"market://details?id=ixvelio.app.remove"}""")
        val activity = openHome()
        val update = activity.dialog<CommonDialogFragment>()!!
        assertFalse(update.isCancelable)
        update.requireDialog().findViewById<View>(R.id.vPrimary)!!.performClick()
        idle()
        assertEquals(Uri.parse("market://details?id=ixvelio.app.remove"), next()!!.data)
        assertNotNull(activity.dialog<CommonDialogFragment>())
    }

    @Test
    fun optionalUpdateLaterGoesOnToTheFirstRunContent() {
        config("VERSION_CONFIG", """{"isNewUpdate":true}""")
        // An optional update and an anime popup count of 0: the announcement stays back until the
        // update dialog is dismissed.
        prefs.edit().putLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 0).apply()
        val activity = openHome()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(activity.dialog<AnnouncementDialog>())
        activity.dialog<CommonDialogFragment>()!!.requireDialog().findViewById<View>(R.id.vSecondary)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(activity.dialog<CommonDialogFragment>())
        assertNotNull(activity.dialog<AnnouncementDialog>())
    }

    @Test
    fun homeShowsTheNativeAd() {
        val binding = openHome().binding
        val headline = binding.nativeAdView.binding.headline
        // The native ad fills in asynchronously, and a non-empty headline marks it as loaded.
        waitUntil { headline.text.isNotEmpty() }
        assertTrue(headline.text.isNotEmpty())
        assertEquals(View.VISIBLE, binding.nativeAdView.binding.groupContent.visibility)
    }

    @Test
    fun unlockProBannerOpensThePremiumScreen() {
        val binding = openHome().binding
        waitUntil { binding.ivUnlockProBanner.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.ivUnlockProBanner.visibility)
        assertEquals(View.GONE, binding.ivProBadge.visibility)
        // The best plan offer: the store's first month at $2.49 against $4.99.
        val discount = binding.ivUnlockProBanner.findViewById<TextView>(R.id.tvDiscount)!!
        waitUntil { discount.visibility == View.VISIBLE }
        // 4.99 − 2.49 = 2.50, which is about 50.1% of 4.99, shown here as -50%.
        assertEquals("-50%", discount.text.toString())
        binding.ivUnlockProBanner.performClick()
        idle()
        val started = next()!!
        assertEquals(PremiumPlanActivity::class.java.name, started.component?.className)
        assertEquals("home_banner", started.getStringExtra("source"))
    }

    @Test
    fun aProUserSeesTheBadgeAndNoBannerOrAd() {
        // One acknowledged yearly subscription in the billing client is enough for Home to treat
        // the user as pro.
        BillingClient.addPurchase(
            "subs", Purchase(
                """{"orderId":"GPA.1","packageName":"ixvelio.app.remove","productId":"premium_yearly",""" +
                    """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""",
                "signature"
            )
        )
        val binding = openHome().binding
        waitUntil { binding.ivProBadge.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.ivProBadge.visibility)
        assertEquals(View.GONE, binding.ivUnlockProBanner.visibility)
        assertEquals(View.GONE, binding.nativeAdView.visibility)
    }

    @Test
    fun headerOpensSettingsDeveloperAndPremium() {
        val binding = openHome().binding
        binding.ibMenu.performClick()
        // Compared by class name: the menu opens settings, and the logo opens the developer
        // screen.
        assertEquals("ixvelio.app.remove.screen.setting.SettingActivity", next()!!.component?.className)
        binding.imgLogo.performClick()
        assertEquals("ixvelio.app.remove.screen.developer.DeveloperActivity", next()!!.component?.className)
        binding.ivProBadge.performClick()
        // The pro badge starts the premium screen with source home_pro_badge, and the new-anime
        // badge opens the anime picker.
        assertEquals("home_pro_badge", next()!!.getStringExtra("source"))
        assertEquals("ANIME", pickerFrom(binding.ivAnimeNewBadge))
    }

    @Test
    fun firstRunShowsTheAnimePopupThenTheAddPhotoTutorial() {
        // Count 0 and tutorial unseen: the anime popup shows after a second, and closing it clears
        // the way for the tutorial.
        prefs.edit().putLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 0).putBoolean("HAD_SHOW_HOME_TUTORIAL", false).apply()
        val activity = openHome()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val popup = activity.dialog<AnnouncementDialog>()!!
        popup.requireDialog().findViewById<View>(R.id.ibClose)!!.performClick()
        idle()
        assertNull(activity.dialog<AnnouncementDialog>())

        // Called directly to run the delayed step that shows the add-photo tutorial and records it
        // as shown.
        activity.onDelayedStart()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val tutorial = activity.introBinding!!
        assertEquals(View.VISIBLE, tutorial.root.visibility)
        assertTrue(prefs.getBoolean("HAD_SHOW_HOME_TUTORIAL", false))
        tutorial.btnTutorialAction.performClick()
        idle()
        assertEquals(View.GONE, tutorial.root.visibility)
        assertTrue(events().contains("TUTORIAL_VIEW_ADD_PHOTO_CLICK_DISMISS"))
    }

    @Test
    fun theAnimePopupsPrimaryButtonOpensTheAnimePicker() {
        // A count of 1 still shows the popup. Its primary button opens the ANIME picker and raises
        // the count to 2, the value grantStorage uses to keep the popup away.
        prefs.edit().putLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 1).apply()
        val activity = openHome()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("ANIME", pickerFrom(activity.dialog<AnnouncementDialog>()!!.requireDialog().findViewById(R.id.vPrimary)!!))
        assertEquals(2L, prefs.getLong("SHOW_ANIME_HOME_ONBOARD_POPUP_COUNT", 0))
    }
}
