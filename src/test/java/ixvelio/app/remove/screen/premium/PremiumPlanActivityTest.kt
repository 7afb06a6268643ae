/*
 * Tests the premium plan screen under Robolectric, using the subscription repository from the
 * global Koin context and a BillingClient whose purchases the tests set through static calls.
 * openScreen connects the repository and blocks until plans and purchases have both been emitted,
 * and only then starts the activity, so the plan list is filled when tests read it. subscribe
 * drives a purchase through the store's ProxyBillingActivity. Whether the screen then finishes
 * with RESULT_OK depends on the purchases present in the store. Analytics event names, toasts,
 * started intents and the activity result are what the tests check.
 */
package ixvelio.app.remove.screen.premium

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.robolectric.shadows.ShadowToast
import ixvelio.app.remove.R

@RunWith(RobolectricTestRunner::class)
class PremiumPlanActivityTest {

    /**
     * A lifecycle owner whose registry is never moved past its initial state, handed to
     * repository.onCreate in openScreen.
     */
    private val owner = object : LifecycleOwner {
        private val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    /**
     * Runs both before and after each test, so purchases added by one test are never seen by the
     * next.
     */
    @Before
    @After
    fun emptyStore() = BillingClient.clearPurchases()

    /** Opens the screen the way a caller does, once the store (connected as Home does) has its plans. */
    private fun openScreen(): PremiumPlanActivity {
        // Taken from the global Koin context, so it is the instance held by the app's dependency
        // graph rather than a new one.
        val repository = GlobalContext.get().get<SubscriptionRepository>()
        repository.onCreate(owner)
        shadowOf(Looper.getMainLooper()).idle()
        // filterNotNull skips null values, so this waits for the first real value of each flow,
        // for at most 5 seconds; a timeout throws and fails the test.
        runBlocking { withTimeout(5000) { repository.plansFlow.filterNotNull().first(); repository.purchasesFlow.filterNotNull().first() } }
        // This source string is what a completed purchase hands back in the result's source extra.
        val intent = PremiumPlanActivity.newIntent(RuntimeEnvironment.getApplication(), "image_enhance_more_face_detected")
        val activity = Robolectric.buildActivity(PremiumPlanActivity::class.java, intent).setup().get()
        // Idled again so work the activity posted during setup runs before the caller reads the
        // adapter or clicks.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Taps the plan row at [position], then subscribe, and lets the store's purchase screen answer. */
    private fun subscribe(activity: PremiumPlanActivity, position: Int) {
        val list = activity.binding.rvPlans
        // Laid out at 1080 by 1920 so the plan rows have view holders to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        activity.binding.btnSubscribe.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // The billing flow launches the store's purchase activity; the test fails here if the
        // subscribe tap did not reach it.
        assertEquals(ProxyBillingActivity::class.java.name, started.component?.className)
        // Creating that activity is what lets the store answer the purchase request.
        Robolectric.buildActivity(ProxyBillingActivity::class.java, started).create()
        val until = System.currentTimeMillis() + 5000
        // Ends as soon as the screen finishes, or without failing after 5 seconds;
        // subscribingWithoutPayingLeavesTheScreenOpen relies on the quiet end and so always spends
        // the full 5 seconds here.
        while (!activity.isFinishing && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Keeps only the first part of each recorded analytics event, the name the assertions match.
     */
    private fun events() = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.map { it.first }

    @Test
    fun subscribingWithoutPayingLeavesTheScreenOpen() {
        val activity = openScreen()
        // The configured plans, by their index: yearly, weekly, lifetime.
        assertEquals(3, activity.adapter.itemCount)

        // Row 0 is the yearly plan.
        subscribe(activity, 0)

        assertEquals("premium_yearly", activity.adapter.selectedPlan?.productId)
        assertTrue(events().containsAll(listOf("PREMIUM_PLAN_CLICK_SUBSCRIBE", "PREMIUM_PLAN_PURCHASING")))
        assertFalse(activity.isFinishing)
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Nothing was paid, so the store still owns no purchase of type subs.
        assertTrue(BillingClient.ownedPurchases("subs").isEmpty())
    }

    @Test
    fun aCompletedPurchaseReturnsOkWithTheSource() {
        val activity = openScreen()
        // Puts an acknowledged yearly subscription in the store after the screen has opened, so
        // the purchase started by subscribe completes with it owned.
        BillingClient.addPurchase(
            "subs", Purchase(
                """{"orderId":"GPA.1","packageName":"ixvelio.app.remove","productId":"premium_yearly",""" +
                    """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-1","acknowledged":true}""",
                "signature"
            )
        )

        subscribe(activity, 0)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The source given to newIntent in openScreen comes back unchanged in the result.
        assertEquals("image_enhance_more_face_detected", shadowOf(activity).resultIntent.getStringExtra("source"))
    }

    @Test
    fun restoreWithNothingBoughtSaysSo() {
        val activity = openScreen()

        activity.binding.tvRestore.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(events().contains("PREMIUM_PLAN_CLICK_RESTORE_PURCHASE"))
        // With no purchase in the store, restore shows the premium_restore_none toast and the
        // screen stays open.
        assertEquals(activity.getString(R.string.premium_restore_none), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun restoreWithAPurchaseReturnsOk() {
        // A one-time lifetime purchase of type inapp, placed before openScreen so it is already in
        // the store when the repository connects.
        BillingClient.addPurchase("inapp", Purchase(
            """{"orderId":"GPA.2","packageName":"ixvelio.app.remove","productId":"premium_lifetime",""" +
                """"purchaseTime":1700000000000,"purchaseState":0,"purchaseToken":"token-2","acknowledged":true}""", "signature"))
        val activity = openScreen()

        activity.binding.tvRestore.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Restoring an owned purchase finishes the screen with RESULT_OK.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun manageSubscriptionTermsAndBack() {
        val activity = openScreen()
        val app = RuntimeEnvironment.getApplication()
        // The premium sync stores the store's page for the user's subscription.
        val manage = "https://play.google.com/store/account/subscriptions?sku=premium_yearly&package=ixvelio.app.remove"
        // The tap reads the page from the snap_edit preferences under SUBSCRIPTION_MANAGEMENT_URL,
        // so writing it here decides where the manage tap leads.
        app.getSharedPreferences("snap_edit", 0).edit().putString("SUBSCRIPTION_MANAGEMENT_URL", manage).commit()

        activity.binding.tvManageSubscription.performClick()
        // The launched view intent carries the stored page as its data.
        assertEquals(manage, shadowOf(app).nextStartedActivity.dataString)
        activity.binding.tvTerms.performClick()
        assertEquals("https://example.com/terms-and-policy", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(events().contains("PREMIUM_PLAN_CLICK_TERMS_AND_POLICY"))

        activity.binding.btnBack.performClick()
        // The back button finishes the screen.
        assertTrue(activity.isFinishing)
    }
}
