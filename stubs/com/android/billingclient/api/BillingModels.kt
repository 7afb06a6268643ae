// Stand-in for Google Play Billing (com.android.billingclient:billing, billing-ktx): the values and
// parameter objects its client passes, with the members this app calls.
package com.android.billingclient.api

import org.json.JSONObject

class BillingResult @JvmOverloads constructor(
    @JvmField var a: Int = BillingClient.BillingResponseCode.OK,
    @JvmField var b: String = "",
) {
    val responseCode: Int get() = a
    val debugMessage: String get() = b

    override fun toString() = "Response Code: $responseCode, Debug Message: $debugMessage"
}

/** A purchase as the store reports it: its fields are read from the store's JSON. */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    val packageName: String get() = json.optString("packageName")
    val purchaseTime: Long get() = json.optLong("purchaseTime")
    val purchaseToken: String get() = json.optString("token", json.optString("purchaseToken"))
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged", true)

    /** The store marks a pending purchase with state 4; every other state reads as purchased. */
    val purchaseState: Int
        get() = if (json.optInt("purchaseState", 1) == 4) PurchaseState.PENDING else PurchaseState.PURCHASED

    val products: List<String>
        get() {
            val ids = json.optJSONArray("productIds")
            if (ids != null) return List(ids.length()) { ids.optString(it) }
            return if (json.has("productId")) listOf(json.optString("productId")) else emptyList()
        }

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
        const val PENDING = 2
    }

    override fun equals(other: Any?) =
        other is Purchase && originalJson == other.originalJson && signature == other.signature

    override fun hashCode() = originalJson.hashCode()

    override fun toString() = "Purchase. Json: $originalJson"
}

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    // The library's hidden fields that the inlined purchase launch reads: id, type and details token.
    @JvmField val c = productId
    @JvmField val d = productType
    @JvmField val g = "$productType:$productId"

    fun a() = oneTimePurchaseOfferDetails

    /** The package the product belongs to: none named by the stand-in store. */
    fun b(): String = ""

    class OneTimePurchaseOfferDetails internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
    ) {
        /** The offer's token (hidden in the library). */
        @JvmField val d = "inapp:$formattedPrice"
    }

    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases) {
        @JvmField val a = offerToken
    }

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(
        val formattedPrice: String,
        val priceAmountMicros: Long,
        val priceCurrencyCode: String,
        val billingPeriod: String,
    )
}

class SkuDetails internal constructor(
    val sku: String,
    val type: String,
    val price: String,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String,
    val subscriptionPeriod: String,
    val originalPriceAmountMicros: Long,
) {
    // The library's hidden JSON and accessors that the inlined purchase launch reads.
    @JvmField val b: JSONObject = JSONObject().put("productId", sku).put("type", type).put("skuDetailsToken", "$type:$sku")

    fun a() = sku
    fun b() = type
    fun c(): String = ""
}

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()
        fun setProductList(productList: List<Product>) = apply { this.productList = productList.toList() }
        fun build(): QueryProductDetailsParams {
            require(productList.isNotEmpty()) { "Product list cannot be empty." }
            require(productList.map { it.productType }.distinct().size == 1) { "All products should be of the same product type." }
            return QueryProductDetailsParams(productList)
        }
    }

    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var productId: String? = null
            private var productType: String? = null
            fun setProductId(productId: String) = apply { this.productId = productId }
            fun setProductType(productType: String) = apply { this.productType = productType }
            fun build() = Product(
                requireNotNull(productId) { "Product id must be provided." },
                requireNotNull(productType) { "Product type must be provided." },
            )
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class SkuDetailsParams private constructor(val skuType: String, val skusList: List<String>?) {
    class Builder internal constructor() {
        private var skusList: List<String>? = null
        private var skuType: String? = null
        fun setSkusList(skusList: List<String>) = apply { this.skusList = ArrayList(skusList) }
        fun setType(type: String) = apply { skuType = type }
        fun build(): SkuDetailsParams {
            val type = requireNotNull(skuType) { "SKU type must be set" }
            return SkuDetailsParams(type, requireNotNull(skusList) { "SKU list must be set" })
        }
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken: String? = null
        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }
        fun build() = AcknowledgePurchaseParams(requireNotNull(purchaseToken) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

/**
 * What a purchase buys: one product with its offer, or on older stores one SKU. The app fills the library's hidden
 * fields directly: builder a (product params) / b (SKUs), a() builds; params a…g as the launch reads them.
 */
class BillingFlowParams internal constructor(builder: Builder) {
    @JvmField val a = false
    @JvmField val b: String? = null
    @JvmField val c: String? = null
    @JvmField val d = SubscriptionUpdateParams()
    @JvmField val e: List<ProductDetailsParams> = builder.a.orEmpty().toList()
    @JvmField val f: List<SkuDetails> = builder.b.orEmpty().toList()
    @JvmField val g = false

    /** No subscription is replaced: no old token, proration mode 0. */
    class SubscriptionUpdateParams {
        @JvmField val a: String? = null
        @JvmField val b = 0
    }

    class Builder {
        @JvmField var a: ArrayList<ProductDetailsParams>? = null
        @JvmField var b: ArrayList<SkuDetails>? = null

        /**
         * Checks only that some details are given. The library's builder also throws when product
         * details and SKUs are both set.
         */
        fun a(): BillingFlowParams {
            require(!a.isNullOrEmpty() || !b.isNullOrEmpty()) { "Details of the products must be provided." }
            return BillingFlowParams(this)
        }
    }

    class ProductDetailsParams(builder: Builder) {
        @JvmField val a: ProductDetails = builder.a!!
        @JvmField val b: String = builder.b!!

        class Builder {
            @JvmField var a: ProductDetails? = null
            @JvmField var b: String? = null
        }
    }
}
