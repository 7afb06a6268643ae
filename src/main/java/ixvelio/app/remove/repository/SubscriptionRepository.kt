/*
 * Wraps a Google Play Billing connection whose lifetime follows a lifecycle owner. onCreate builds
 * the client and connects, and a successful setup launches plan loading and purchase restore in
 * parallel. Purchase updates go through processPurchases, which acknowledges new purchases before
 * publishing the list. The shared state is purchasesFlow and plansFlow (both null until first
 * loaded), a loading flag, a reconnect counter and a cached discount. onCreate must run before any
 * other member that touches billingClient.
 */
package ixvelio.app.remove.repository

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.EventSender
import billing.BillingPlan
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import ixvelio.app.remove.BuildConfig
import subscription.acknowledgePurchase
import subscription.queryProductDetails
import subscription.querySkuDetails
import subscription.refreshPurchases
import subscription.RemoteConfigRepository
import subscription.sendTransactionRecord
import timber.log.Timber

class SubscriptionRepository(
    val context: Context,
    val remoteConfig: RemoteConfigRepository,
    val apiCall: EventSender,
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * A SupervisorJob keeps one failed launch from cancelling the others started here.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Assigned only in onCreate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingClient: BillingClient

    /**
     * Null means not loaded yet, so readers can wait with filterNotNull, as getDiscountPercent
     * does.
     */
    val purchasesFlow = MutableStateFlow<List<Purchase>?>(null)
    val plansFlow = MutableStateFlow<List<BillingPlan>?>(null)
    /**
     * True only while there are unacknowledged purchases being acknowledged.
     */
    private val loadingFlow = MutableStateFlow(false)
    /**
     * Only onBillingServiceDisconnected changes this, and nothing here resets it.
     */
    private var reconnectAttempts = 0
    /**
     * -1 means not computed yet; any other value is the cached result.
     */
    private var cachedDiscountPercent = -1

    override fun onCreate(owner: LifecycleOwner) {
        billingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    // Reconnection is retried at most five times.
    override fun onBillingServiceDisconnected() {
        // The check comes before the increment: after the fifth retry the counter reads 5 and
        // later disconnects start nothing.
        if (reconnectAttempts < 5) {
            billingClient.startConnection(this)
            reconnectAttempts++
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any other code does nothing, so plansFlow stays null and waiters keep suspending.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch { queryBillingPlans() }
            scope.launch { restorePurchases() }
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            processPurchases(purchases)
        } else {
            Timber.e(Throwable("onPurchasesUpdated: ${billingResult.responseCode} -- ${billingResult.debugMessage}"))
        }
    }

    fun processPurchases(purchases: List<Purchase>?) {
        // A null list, or one equal to the current value, is only republished (null as an empty
        // list) and nothing is acknowledged.
        if (purchases == null || purchases == purchasesFlow.value) {
            scope.launch { purchasesFlow.emit(purchases.orEmpty()) }
            return
        }
        scope.launch {
            loadingFlow.value = purchases.any { !it.isAcknowledged }
            var isModify = false
            purchases.filter { !it.isAcknowledged }.forEach { purchase ->
                val isAcknowledged = withContext(Dispatchers.IO) {
                    // Acknowledgements run one at a time on IO, in list order.
                    acknowledgePurchase(purchase.purchaseToken)
                }
                if (isAcknowledged) {
                    isModify = true
                    // The purchase's first product id is used, or an empty string if it has none.
                    val transactionId = purchase.products.firstOrNull() ?: ""
                    SendTransactionRecord(transactionId)
                }
            }
            // Restore runs only if at least one acknowledgement succeeded, and it finishes before
            // loading clears and the received list is emitted.
            if (isModify) restorePurchases()
            loadingFlow.value = false
            purchasesFlow.emit(purchases)
        }
    }

    // Highest discount among the available plans; cached once known.
    suspend fun getDiscountPercent(): Int {
        if (cachedDiscountPercent != -1) return cachedDiscountPercent

        val remotePremiumIds =
            RemoteConfigRepository.premiumPlans2?.map { it.productId.orEmpty() }.orEmpty().filterNot {
                it.isEmpty()
            }
        // With no usable remote ids, 0 is cached, so later calls never look at the plans.
        if (remotePremiumIds.isEmpty()) {
            cachedDiscountPercent = 0
            return 0
        }

        // Suspends until plansFlow is non-null. For example, available plans with 10 and -5 give
        // 10, a lone -5 is raised to 0, and no available plans give 0.
        cachedDiscountPercent = plansFlow
            .filterNotNull()
            .first()
            .filter { it.isAvailable }
            .maxOfOrNull { it.discountPercent }
            ?.coerceAtLeast(0)
            ?: 0

        return cachedDiscountPercent
    }

    suspend fun queryBillingPlans() {
        // When not connected it only starts a connection and returns, and the plans then load from
        // onBillingSetupFinished.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
            return
        }
        val result = billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
        // If product details are supported, the newer query is used; any other response code falls
        // back to SKU details.
        plansFlow.value = when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> supervisorScope { queryProductDetails() }
            else -> supervisorScope { querySkuDetails(this@SubscriptionRepository) }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (billingClient.isReady) billingClient.endConnection()
    }

    suspend fun queryProductsByType(productType: String, ids: List<String>): SkuDetailsResult {
        // Empty ids return an empty result with a default BillingResult, without calling the
        // client.
        if (ids.isEmpty()) {
            return SkuDetailsResult(BillingResult(), listOf())
        }
        return SkuDetailsParams.newBuilder().setSkusList(ids).setType(productType).build().let {
            // This query runs on Main, while queryProductDetails below uses IO.
            withContext(Dispatchers.Main) {
                billingClient.querySkuDetails(it)
            }
        }
    }

    suspend fun queryProductDetails(
        productType: String,
        ids: List<String>,
    ): ProductDetailsResult {
        if (ids.isEmpty()) {
            return ProductDetailsResult(BillingResult(), listOf())
        }

        // Builds one Product entry per id, all with the same product type.
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (id in ids) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(id)
                    .setProductType(productType).build()
            )
        }
        return QueryProductDetailsParams.newBuilder().setProductList(productList).build()
            .let {
                withContext(Dispatchers.IO) {
                    billingClient.queryProductDetails(it)
                }
            }
    }

    suspend fun restorePurchases() {
        // Because the call runs inside coroutineScope, this returns only after any coroutines
        // started in that scope finish.
        coroutineScope {
            refreshPurchases(this@SubscriptionRepository)
        }
    }

    suspend fun handlePurchaseToken(purchaseToken: String): PurchasesResult {
        // The connection is started but not awaited, and the query runs straight after.
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
        val result = withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(purchaseToken)
        }
        return result
    }

    fun SendTransactionRecord(transactionId: String) {
        // Only the PROD flavor sends records; other flavors do nothing.
        if (BuildConfig.FLAVOR == "PROD") {
            scope.launch(Dispatchers.IO) {
                sendTransactionRecord(transactionId)
            }
        }
    }
}
