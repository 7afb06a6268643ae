/*
 * Each test puts purchases or plans in place, connects SubscriptionRepository through a private
 * lifecycle owner, calls BaseViewModel, then polls the main looper until a result appears. unpaid
 * runs before and after each test to empty the purchase list and user properties and to write
 * premium false, so nothing carries over between tests.
 */
package app.base.observer

import android.content.Context
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import billing.BillingPlan
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import datastore.dataStore
import ixvelio.app.remove.repository.SubscriptionRepository
import java.util.Calendar
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import premium.isPremium
import premium.premiumFlagUpdate
import subscription.RemoteConfigRepository

/** Purchases and plans from the store give the premium flag, the is_premium property and the plan preferences. */
@RunWith(RobolectricTestRunner::class)
class PremiumStatusSyncTest {

    /**
     * A LifecycleOwner of its own lets repository.onCreate run without an activity; its registry
     * is never moved to another state.
     */
    private val owner = object : LifecycleOwner {
        private val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    /**
     * Getters, so each use reads the current application rather than one captured when the test
     * object was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

    @Before
    @After
    fun unpaid() {
        BillingClient.clearPurchases()
        FirebaseAnalytics.getInstance(app).userProperties.clear()
        // The app edits the DataStore from the main thread too: the main looper runs while this edit waits.
        run { val edit = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { app.dataStore.edit { premiumFlagUpdate(false, it) } }; val until = System.currentTimeMillis() + 5000; while (!edit.isCompleted && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
    }

    /**
     * A pending purchase carries purchaseState 4 and any other 0; the token is built from the
     * product id, so each product gets its own.
     */
    private fun purchase(productId: String, time: Long, pending: Boolean = false) = Purchase(
        """{"orderId":"GPA.9","packageName":"ixvelio.app.remove","productId":"$productId","purchaseTime":$time,""" +
            """"purchaseState":${if (pending) 4 else 0},"purchaseToken":"token-$productId","acknowledged":true}""",
        "signature"
    )

    /** Connects the store as Home does, runs the sync and waits until is_premium is set. */
    private fun sync(): String? {
        val repository = GlobalContext.get().get<SubscriptionRepository>()
        repository.onCreate(owner)
        // Runs the callbacks the connection posted to the main looper, which must happen before
        // the flows below can fill.
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking {
            // Waits until plans and purchases are both non-null, each within 5 s, so
            // checkSubscriptionStatus sees loaded data.
            withTimeout(5000) { repository.plansFlow.filterNotNull().first() }
            withTimeout(5000) { repository.purchasesFlow.filterNotNull().first() }
        }
        GlobalContext.get().get<BaseViewModel>().checkSubscriptionStatus()
        val analytics = FirebaseAnalytics.getInstance(app)
        val until = System.currentTimeMillis() + 5000
        // The status check finishes asynchronously: the loop idles the main looper every 20 ms for
        // up to 5 s until is_premium is set, and sync returns null if it never is.
        while (analytics.userProperties["is_premium"] == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return analytics.userProperties["is_premium"]
    }

    @Test
    fun aSubscriptionMakesThePremiumUserUntilItsPeriodEnds() {
        // Bought one day ago, so the one-month period checked below is still running at sync time.
        val bought = System.currentTimeMillis() - 86_400_000L
        BillingClient.addPurchase("subs", purchase("premium_yearly", bought))

        assertEquals("true", sync())

        assertTrue(runBlocking { isPremium() })
        // A premium user has ads turned off.
        assertFalse(RemoteConfigRepository.isAdsEnabled())
        // The default is true, so reading false shows the key was written.
        assertFalse(prefs.getBoolean("IS_LIFETIME", true))
        assertEquals("subs", prefs.getString("SUBSCRIPTION_TYPE", null))
        // The stand-in store bills its subscriptions monthly.
        val expiry = Calendar.getInstance().apply { timeInMillis = bought; add(Calendar.MONTH, 1) }.timeInMillis
        // Expected expiry is the purchase time plus one calendar month, computed with Calendar in
        // the default time zone.
        assertEquals(expiry, prefs.getLong("SUBSCRIPTION_EXPIRED_AT", 0))
        // The management link carries the product id and the package as query parameters.
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=premium_yearly&package=ixvelio.app.remove",
            prefs.getString("SUBSCRIPTION_MANAGEMENT_URL", null)
        )
    }

    @Test
    fun aLifetimePurchaseIsStoredAsLifetime() {
        BillingClient.addPurchase("inapp", purchase("premium_lifetime", 1_700_000_000_000L))

        assertEquals("true", sync())

        assertTrue(prefs.getBoolean("IS_LIFETIME", false))
        assertEquals("inapp", prefs.getString("SUBSCRIPTION_TYPE", null))
        // A lifetime purchase writes no expiry key at all, rather than a 0.
        assertFalse(prefs.contains("SUBSCRIPTION_EXPIRED_AT"))
    }

    @Test
    fun aPendingPurchaseLeavesTheUserUnpaid() {
        BillingClient.addPurchase("subs", purchase("premium_weekly", System.currentTimeMillis(), pending = true))

        // A pending purchase does not count as paid, so is_premium is "false".
        assertEquals("false", sync())

        assertFalse(runBlocking { isPremium() })
        assertTrue(RemoteConfigRepository.isAdsEnabled())
        // The type is stored as an empty string, not removed, since the null default is not what
        // comes back.
        assertEquals("", prefs.getString("SUBSCRIPTION_TYPE", null))
    }

    @Test
    fun theDiscountIsTheBestIntroductoryOfferOfThePlansOnSale() {
        // Each plan has an introductory phase at introMicros, then a regular monthly phase at
        // 10,000,000 micros.
        fun plan(id: String, introMicros: Long) = BillingPlan(
            productDetails = ProductDetails(id, "subs", null, listOf(ProductDetails.SubscriptionOfferDetails("$id:intro", ProductDetails.PricingPhases(listOf(
                ProductDetails.PricingPhase("", introMicros, "USD", "P1W"), ProductDetails.PricingPhase("", 10_000_000L, "USD", "P1M"))))))
        )
        val koin = GlobalContext.get()
        // A plan the store gives no price for is not on sale and does not count.
        koin.get<SubscriptionRepository>().plansFlow.value =
            listOf(plan("premium_weekly", 8_000_000L), plan("premium_yearly", 6_500_000L), BillingPlan(productDetails = ProductDetails("premium_lifetime", "inapp", null, null)))
        val viewModel = koin.get<BaseViewModel>()

        viewModel.checkDiscount()
        val until = System.currentTimeMillis() + 5000
        // discountPercent starts at 0, so the loop idles the main looper until it changes or 5 s
        // pass.
        while (viewModel.discountPercent.value == 0 && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(35, viewModel.discountPercent.value)
    }
}
