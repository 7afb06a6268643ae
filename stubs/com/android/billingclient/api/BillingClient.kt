// Stand-in for Google Play Billing (com.android.billingclient:billing), which no registry here serves.
// It behaves as a store where nothing is bought: no purchases unless a test's own call adds one
// (BillingClient.addPurchase), and details for whatever product ids are asked, priced from its own list.
package com.android.billingclient.api

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import org.json.JSONObject

abstract class BillingClient {

    object BillingResponseCode {
        const val SERVICE_TIMEOUT = -3
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val DEVELOPER_ERROR = 5
        const val ERROR = 6
        const val ITEM_NOT_OWNED = 8
    }

    object FeatureType {
        const val PRODUCT_DETAILS = "fff"
    }

    object ProductType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    abstract val isReady: Boolean
    abstract fun startConnection(listener: BillingClientStateListener)
    abstract fun endConnection()
    abstract fun isFeatureSupported(feature: String): BillingResult
    abstract fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener)
    abstract fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener)
    abstract fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener)
    abstract fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener)

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        private var pendingPurchasesEnabled = false

        fun enablePendingPurchases() = apply { pendingPurchasesEnabled = true }
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build(): BillingClient {
            val listener = requireNotNull(listener) { "Please provide a valid listener for purchases updates." }
            require(pendingPurchasesEnabled) { "Support for pending purchases must be enabled." }
            return BillingClientImpl(context.applicationContext ?: context, listener)
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** Test hook: the store now holds this purchase of the given product type (subs or inapp). */
        @VisibleForTesting
        @JvmStatic
        fun addPurchase(productType: String, purchase: Purchase) = PlayStore.add(productType, purchase)

        /** Test hook: the store forgets every purchase. */
        @VisibleForTesting
        @JvmStatic
        fun clearPurchases() = PlayStore.clear()

        /** What the store now holds of the given product type. */
        @VisibleForTesting
        @JvmStatic
        fun ownedPurchases(productType: String) = PlayStore.purchases(productType)

        /** Test hook: the store's billing service drops the next [count] connections before their setup finishes. */
        @VisibleForTesting
        @JvmStatic
        fun dropConnections(count: Int) { PlayStore.droppedConnections = count }
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface ProductDetailsResponseListener {
    fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

/** The fixed results the client answers with when a call cannot reach the store. */
object BillingResults {
    @JvmField val OK = BillingResult(BillingClient.BillingResponseCode.OK, "")
    @JvmField val SERVICE_DISCONNECTED = BillingResult(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.")
    @JvmField val SERVICE_TIMEOUT = BillingResult(BillingClient.BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.")
    @JvmField val FEATURE_NOT_SUPPORTED = BillingResult(BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED, "Client does not support the feature.")
    @JvmField val ERROR = BillingResult(BillingClient.BillingResponseCode.ERROR, "An internal error occurred.")
    @JvmField val EMPTY_PRODUCT_TYPE = BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Product type must be provided.")
    @JvmField val EMPTY_SKU_TYPE = BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "SKU type must be provided.")
    @JvmField val EMPTY_SKU_LIST = BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "SKU list must be provided.")
    @JvmField val INVALID_PURCHASE_TOKEN = BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "Invalid purchase token.")
}

/** The client build() returns; the ktx helpers the app inlines reach its connection state and executor. */
class BillingClientImpl internal constructor(
    private val context: Context,
    private val purchasesUpdatedListener: PurchasesUpdatedListener,
) : BillingClient() {
    private val uiThreadHandler = Handler(Looper.getMainLooper())
    @Volatile private var state = DISCONNECTED
    @Volatile private var executor: ExecutorService? = null

    /** Whether the connected store answers product details queries (it does once connected). */
    @Volatile var isProductDetailsSupported = false
        private set

    override val isReady: Boolean get() = state == CONNECTED

    override fun startConnection(listener: BillingClientStateListener) {
        if (isReady) {
            listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
            return
        }
        state = CONNECTING
        if (executor == null) executor = Executors.newCachedThreadPool()
        uiThreadHandler.post {
            if (state == CONNECTING && PlayStore.droppedConnections > 0) {
                PlayStore.droppedConnections--
                state = DISCONNECTED
                listener.onBillingServiceDisconnected()
            } else if (state == CONNECTING) {
                state = CONNECTED
                isProductDetailsSupported = true
                T = true
                listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, ""))
            }
        }
    }

    override fun endConnection() {
        state = CLOSED
        executor?.shutdownNow()
        executor = null
    }

    override fun isFeatureSupported(feature: String): BillingResult = when {
        !isReady -> BillingResults.SERVICE_DISCONNECTED
        feature == FeatureType.PRODUCT_DETAILS && isProductDetailsSupported -> BillingResult(BillingResponseCode.OK, "")
        else -> BillingResults.FEATURE_NOT_SUPPORTED
    }

    fun getUiThreadHandler(): Handler = uiThreadHandler

    /** The result a call gets when its task could not be started. */
    fun connectionStateResult(): BillingResult =
        if (state == DISCONNECTED || state == CLOSED) BillingResults.SERVICE_DISCONNECTED else BillingResults.ERROR

    /** Runs [task] off the main thread; [onTimeout] runs on [handler] if it has not finished in time. Null if closed. */
    fun executeAsync(task: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?, handler: Handler): Future<*>? {
        val future = try {
            executor?.submit(task)
        } catch (e: RejectedExecutionException) {
            null
        } ?: return null
        if (onTimeout != null) {
            handler.postDelayed({
                if (!future.isDone && !future.isCancelled) {
                    future.cancel(true)
                    onTimeout.run()
                }
            }, timeoutMillis * 95 / 100)
        }
        return future
    }

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        if (!isReady) {
            listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_DISCONNECTED)
        } else if (params.purchaseToken.isEmpty()) {
            listener.onAcknowledgePurchaseResponse(BillingResults.INVALID_PURCHASE_TOKEN)
        } else if (executeAsync(
                { listener.onAcknowledgePurchaseResponse(PlayStore.acknowledge(params.purchaseToken)) },
                30000, { listener.onAcknowledgePurchaseResponse(BillingResults.SERVICE_TIMEOUT) }, uiThreadHandler
            ) == null
        ) {
            listener.onAcknowledgePurchaseResponse(connectionStateResult())
        }
    }

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) {
            listener.onProductDetailsResponse(BillingResults.SERVICE_DISCONNECTED, ArrayList())
        } else if (!isProductDetailsSupported) {
            listener.onProductDetailsResponse(BillingResults.FEATURE_NOT_SUPPORTED, ArrayList())
        } else if (executeAsync(
                ProductDetailsQuery(this, params, listener), 30000,
                { listener.onProductDetailsResponse(BillingResults.SERVICE_TIMEOUT, ArrayList()) }, uiThreadHandler
            ) == null
        ) {
            listener.onProductDetailsResponse(connectionStateResult(), ArrayList())
        }
    }

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val skus = params.skusList
        if (!isReady) {
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null)
        } else if (params.skuType.isEmpty()) {
            listener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_TYPE, null)
        } else if (skus == null) {
            listener.onSkuDetailsResponse(BillingResults.EMPTY_SKU_LIST, null)
        } else if (executeAsync(
                SkuDetailsQuery(this, params.skuType, skus, listener), 30000,
                { listener.onSkuDetailsResponse(BillingResults.SERVICE_TIMEOUT, null) }, uiThreadHandler
            ) == null
        ) {
            listener.onSkuDetailsResponse(connectionStateResult(), null)
        }
    }

    override fun queryPurchasesAsync(productType: String, listener: PurchasesResponseListener) {
        if (!isReady) {
            listener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, emptyList())
        } else if (productType.isEmpty()) {
            listener.onQueryPurchasesResponse(BillingResults.EMPTY_PRODUCT_TYPE, emptyList())
        } else if (executeAsync(
                PurchasesQuery(this, productType, listener), 30000,
                { listener.onQueryPurchasesResponse(BillingResults.SERVICE_TIMEOUT, emptyList()) }, uiThreadHandler
            ) == null
        ) {
            listener.onQueryPurchasesResponse(connectionStateResult(), emptyList())
        }
    }

    // The library's hidden members that the app's inlined purchase launch reads: what the connected store supports
    // (I subscriptions, L extra params, N api 9, Q offer tokens, R SKU package names, S several SKUs, T product
    // details), the client's settings (U pending purchases, V alternative billing, C library version), its main
    // thread handler D and context F; A0 runs a task off the main thread, x0 reports a failed launch.
    @JvmField val I = true
    @JvmField val L = true
    @JvmField val N = true
    @JvmField val Q = true
    @JvmField val R = true
    @JvmField val S = false
    @JvmField @Volatile var T = false
    @JvmField val U = true
    @JvmField val V = false
    @JvmField val C = "5.2.1"
    @JvmField val D = uiThreadHandler
    @JvmField val F = context

    fun A0(task: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?, handler: Handler) =
        executeAsync(task, timeoutMillis, onTimeout, handler)

    fun x0(result: BillingResult) = uiThreadHandler.post { purchasesUpdatedListener.onPurchasesUpdated(result, null) }

    /** The store's purchase screen closed: nobody pays here, so no purchase unless the store holds one of it. */
    internal fun onPurchaseScreenClosed(productId: String, productType: String) {
        val owned = PlayStore.purchases(productType).filter { productId in it.products }
        purchasesUpdatedListener.onPurchasesUpdated(
            if (owned.isEmpty()) BillingResult(BillingResponseCode.USER_CANCELED, "The user canceled the purchase.")
            else BillingResult(BillingResponseCode.OK, ""),
            owned.toMutableList().takeIf { it.isNotEmpty() },
        )
    }

    /** The purchase a launch asked the store for, until its screen closes. */
    internal var pendingPurchase: Pair<String, String>? = null

        private companion object {
        const val DISCONNECTED = 0
        const val CONNECTING = 1
        const val CONNECTED = 2
        const val CLOSED = 3
    }
}

/** Task answering a product details query from the store's price list, while the client is connected. */
class ProductDetailsQuery(
    private val client: BillingClientImpl,
    private val params: QueryProductDetailsParams,
    private val listener: ProductDetailsResponseListener,
) : Callable<Any?> {
    override fun call(): Any? {
        if (!client.isReady) {
            listener.onProductDetailsResponse(BillingResults.SERVICE_DISCONNECTED, ArrayList())
            return null
        }
        val details = params.productList.map { PriceList.productDetails(it.productId, it.productType) }
        listener.onProductDetailsResponse(BillingResult(BillingClient.BillingResponseCode.OK, ""), details)
        return null
    }
}

/** Task answering a SKU details query from the store's price list, while the client is connected. */
class SkuDetailsQuery(
    private val client: BillingClientImpl,
    private val skuType: String,
    private val skus: List<String>,
    private val listener: SkuDetailsResponseListener,
) : Callable<Any?> {
    override fun call(): Any? {
        if (!client.isReady) {
            listener.onSkuDetailsResponse(BillingResults.SERVICE_DISCONNECTED, null)
            return null
        }
        listener.onSkuDetailsResponse(BillingResult(BillingClient.BillingResponseCode.OK, ""), skus.map { PriceList.skuDetails(it, skuType) })
        return null
    }
}

/** Task answering a purchases query with what the store holds, while the client is connected. */
class PurchasesQuery(
    private val client: BillingClientImpl,
    private val productType: String,
    private val listener: PurchasesResponseListener,
) : Callable<Any?> {
    override fun call(): Any? {
        if (!client.isReady) {
            listener.onQueryPurchasesResponse(BillingResults.SERVICE_DISCONNECTED, emptyList())
            return null
        }
        listener.onQueryPurchasesResponse(BillingResult(BillingClient.BillingResponseCode.OK, ""), PlayStore.purchases(productType))
        return null
    }
}

/**
 * The stand-in store's prices: every product asked for is on sale, subscriptions billed monthly; each subscription
 * also has an introductory offer, listed before its base plan: the first month at $2.49, then the base price.
 */
internal object PriceList {
    private const val CURRENCY = "USD"
    private const val SUBS_PRICE_MICROS = 4_990_000L
    private const val SUBS_INTRO_PRICE_MICROS = 2_490_000L
    private const val SUBS_PERIOD = "P1M"
    private const val INAPP_PRICE_MICROS = 19_990_000L

    private fun format(micros: Long) = String.format(Locale.US, "$%.2f", micros / 1_000_000.0)

    fun productDetails(productId: String, productType: String): ProductDetails =
        if (productType == BillingClient.ProductType.SUBS) {
            val phase = ProductDetails.PricingPhase(format(SUBS_PRICE_MICROS), SUBS_PRICE_MICROS, CURRENCY, SUBS_PERIOD)
            val intro = ProductDetails.PricingPhase(format(SUBS_INTRO_PRICE_MICROS), SUBS_INTRO_PRICE_MICROS, CURRENCY, SUBS_PERIOD)
            val offer = ProductDetails.SubscriptionOfferDetails("$productId:base", ProductDetails.PricingPhases(listOf(phase)))
            val introOffer = ProductDetails.SubscriptionOfferDetails("$productId:intro", ProductDetails.PricingPhases(listOf(intro, phase)))
            ProductDetails(productId, productType, null, listOf(introOffer, offer))
        } else {
            val offer = ProductDetails.OneTimePurchaseOfferDetails(format(INAPP_PRICE_MICROS), INAPP_PRICE_MICROS, CURRENCY)
            ProductDetails(productId, productType, offer, null)
        }

    fun skuDetails(sku: String, skuType: String): SkuDetails {
        val subs = skuType == BillingClient.ProductType.SUBS
        val micros = if (subs) SUBS_PRICE_MICROS else INAPP_PRICE_MICROS
        return SkuDetails(sku, skuType, format(micros), micros, CURRENCY, if (subs) SUBS_PERIOD else "", micros)
    }
}

/** What the stand-in store holds: empty unless a test adds a purchase. */
internal object PlayStore {
    private val owned = LinkedHashMap<String, MutableList<Purchase>>()

    /** How many of the next connections the billing service drops (a test's own call sets it; none by default). */
    @Volatile var droppedConnections = 0

    /** The client whose purchase screen is showing (the library reaches it through a broadcast). */
    @Volatile var launchingClient: BillingClientImpl? = null

    @Synchronized
    fun add(productType: String, purchase: Purchase) {
        owned.getOrPut(productType) { ArrayList() }.add(purchase)
    }

    @Synchronized
    fun clear() = owned.clear()

    @Synchronized
    fun purchases(productType: String): List<Purchase> = owned[productType].orEmpty().toList()

    @Synchronized
    fun acknowledge(purchaseToken: String): BillingResult {
        for (list in owned.values) {
            val index = list.indexOfFirst { it.purchaseToken == purchaseToken }
            if (index >= 0) {
                val purchase = list[index]
                if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                    return BillingResult(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "A pending purchase cannot be acknowledged.")
                }
                list[index] = Purchase(JSONObject(purchase.originalJson).put("acknowledged", true).toString(), purchase.signature)
                return BillingResult(BillingClient.BillingResponseCode.OK, "")
            }
        }
        return BillingResult(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned by the user.")
    }
}

/** The store's answer to a buy-intent request: the purchase screen for one product, while the client is connected. */
class BuyIntentTask(
    private val client: BillingClientImpl,
    private val productId: String,
    private val productType: String,
) : Callable<Bundle> {
    override fun call(): Bundle {
        if (!client.isReady) return Bundle().apply { putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) }
        client.pendingPurchase = productId to productType
        PlayStore.launchingClient = client
        val screen = Intent(client.F, ProxyBillingActivity::class.java)
        return Bundle().apply {
            putInt("RESPONSE_CODE", BillingClient.BillingResponseCode.OK)
            putParcelable("BUY_INTENT", PendingIntent.getActivity(client.F, 0, screen, PendingIntent.FLAG_IMMUTABLE))
        }
    }
}

/** The store's purchase screen: nobody can pay in the stand-in, so it closes at once and the client reports the outcome. */
class ProxyBillingActivity : android.app.Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlayStore.launchingClient?.let { client ->
            client.pendingPurchase?.let { (productId, productType) -> client.onPurchaseScreenClosed(productId, productType) }
            client.pendingPurchase = null
        }
        PlayStore.launchingClient = null
        finish()
    }
}
