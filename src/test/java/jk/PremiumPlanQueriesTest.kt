/*
 * Exercises the premium plan view model and the subscription repository against a BillingClient
 * whose purchases and connection drops the tests set through static helpers, and a proxied
 * EventSender that only records method names. repository() builds a repository, starts it through
 * onCreate and idles the main looper so the store connection completes before a view model wraps
 * it. restore() follows the restore button: it waits for the first purchase list, collects UI
 * events while queryPurchased runs and reports what reached the purchase handler. Store state is
 * emptied before and after every test so purchases and drops do not carry over.
 */
package jk

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import events.EventSender
import ixvelio.app.remove.repository.SubscriptionRepository
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import subscription.BitmapHandler
import subscription.RemoteConfigRepository

@RunWith(RobolectricTestRunner::class)
class PremiumPlanQueriesTest {

    /** Backend calls the app made, by method name; nothing answers over the network. */
    private val backendCalls = CopyOnWriteArrayList<String>()

    /**
     * Object methods are answered locally so printing or comparing the proxy is not counted as a
     * backend call; every other method records its name and returns Unit.
     */
    private val backend = Proxy.newProxyInstance(
        EventSender::class.java.classLoader, arrayOf(EventSender::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "toString" -> "EventSender"
            "hashCode" -> 0
            "equals" -> false
            else -> backendCalls.add(method.name).let { Unit }
        }
    } as EventSender

    /**
     * The registry is never moved out of its initial state; it exists only so onCreate has an
     * owner.
     */
    private val owner = object : LifecycleOwner {
        private val registry = LifecycleRegistry(this)
        override fun getLifecycle(): Lifecycle = registry
    }

    @Before
    @After
    fun emptyStore() {
        BillingClient.clearPurchases()
        // Zero drops means a new repository connects on its first attempt.
        BillingClient.dropConnections(0)
    }

    private fun repository(connect: Boolean = true): SubscriptionRepository {
        val repository = SubscriptionRepository(RuntimeEnvironment.getApplication(), RemoteConfigRepository, backend)
        repository.onCreate(owner)
        // With connect false the looper is not idled, so the connection is still pending when the
        // test queries.
        if (connect) shadowOf(Looper.getMainLooper()).idle()
        return repository
    }

    private fun viewModel(repository: SubscriptionRepository) = PremiumPlanViewModel(
        BitmapHandler(RuntimeEnvironment.getApplication()), repository, RuntimeEnvironment.getApplication(), backend
    )

    /**
     * Play Billing reads purchaseState 0 as purchased and 4 as pending; acknowledged is false so a
     * restore has something to acknowledge.
     */
    private fun purchase(productId: String, token: String, state: Int) = Purchase(
        """{"orderId":"GPA.$token","packageName":"ixvelio.app.remove","productId":"$productId",""" +
            """"purchaseTime":1700000000000,"purchaseState":$state,"purchaseToken":"$token","acknowledged":false}""",
        "signature"
    )

    /** Restores purchases the way the premium screen's restore button does; returns what was handed over. */
    private fun restore(vm: PremiumPlanViewModel): Pair<List<UiEvent>, List<Purchase>?> = runBlocking {
        // Waiting for the first non-null purchase list keeps the query from racing the
        // repository's initial load.
        withTimeout(5000) { vm.subscriptionRepository.purchasesFlow.filterNotNull().first() }
        val events = mutableListOf<UiEvent>()
        // UNDISPATCHED subscribes before queryPurchased can emit; toList never ends on its own,
        // hence the cancel below.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { vm.uiEvents.toList(events) }
        val query = async { vm.queryPurchased() }
        val handed = withTimeout(5000) {
            // If receive has not completed by the time queryPurchased returns, it is cancelled and
            // null reported, so only a handover made during the query counts.
            async { vm.purchaseHandler.receive() }.let { receive ->
                query.await()
                if (receive.isCompleted) receive.await() else null.also { receive.cancel() }
            }
        }
        collector.cancel()
        events.toList() to handed
    }

    @Test
    fun restoreWithNothingBoughtHandsNothingOver() {
        val (events, handed) = restore(viewModel(repository()))

        assertEquals(listOf(UiEvent.ShowLoading, UiEvent.HideLoading, UiEvent.NothingToRestore), events)
        assertEquals(null, handed)
        assertTrue(backendCalls.isEmpty())
    }

    @Test
    fun restoreAcknowledgesAndHandsOverAPurchase() {
        BillingClient.addPurchase("subs", purchase("premium_yearly", "token-1", 0))

        val (_, handed) = restore(viewModel(repository()))

        assertEquals(listOf("premium_yearly"), handed?.single()?.products)
        runBlocking {
            withTimeout(5000) {
                // Acknowledgement and the backend record happen after the handover, so this polls
                // every 20 ms, for up to five seconds, until both are seen.
                while (!BillingClient.ownedPurchases("subs").single().isAcknowledged || backendCalls.isEmpty()) delay(20)
            }
        }
        assertEquals(listOf("submitTransactionRecord"), backendCalls)
    }

    @Test
    fun pendingPurchaseIsNotHandedOver() {
        BillingClient.addPurchase("subs", purchase("premium_weekly", "token-2", 4))

        val (events, handed) = restore(viewModel(repository()))

        assertEquals(listOf(UiEvent.ShowLoading, UiEvent.HideLoading, UiEvent.NothingToRestore), events)
        assertEquals(null, handed)
        assertTrue(backendCalls.isEmpty())
    }

    @Test
    fun plansComeInTheConfiguredOrder() = runBlocking {
        val vm = viewModel(repository())
        // The store lists subscriptions first, in PREMIUM_PLANS order: weekly, yearly, then lifetime.
        val loaded = withTimeout(5000) { vm.subscriptionRepository.plansFlow.filterNotNull().first() }
        assertEquals(listOf("premium_weekly", "premium_yearly", "premium_lifetime"), loaded.map { it.productId })

        // Started undispatched so the first plansEvents emission from querySubscriptions is not
        // missed.
        val shown = async(start = CoroutineStart.UNDISPATCHED) { vm.plansEvents.first() }
        vm.querySubscriptions()

        // Shown by each plan's configured index: yearly 0, weekly 1, lifetime 2.
        assertEquals(listOf("premium_yearly", "premium_weekly", "premium_lifetime"), withTimeout(5000) { shown.await() }.map { it.productId })
    }

    @Test
    fun aDroppedConnectionIsRetriedAtMostFiveTimes() {
        // Five drops: the fifth retry connects and the plans load.
        BillingClient.dropConnections(5)
        // repository() idles the looper, so every retry has run before the readiness check.
        val retried = repository()
        assertTrue(retried.billingClient.isReady)
        runBlocking { withTimeout(5000) { retried.plansFlow.filterNotNull().first() } }

        // Six drops: no sixth retry, the store stays unreached.
        BillingClient.dropConnections(6)
        val given = repository()
        assertFalse(given.billingClient.isReady)
        // A client that never connected leaves plansFlow at null.
        assertEquals(null, given.plansFlow.value)
    }

    @Test
    fun plansBeforeTheStoreConnectsGiveAnError() = runBlocking {
        val vm = viewModel(repository(connect = false))

        val event = async(start = CoroutineStart.UNDISPATCHED) { vm.uiEvents.first() }
        vm.querySubscriptions()

        assertEquals(UiEvent.APIError, withTimeout(5000) { event.await() })
    }
}
