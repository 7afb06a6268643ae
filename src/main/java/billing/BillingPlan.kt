package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import ixvelio.app.remove.data.PremiumPlan

/**
 * A premium plan on sale: the configured plan (PREMIUM_PLANS) joined with the store's details for
 * its product, from the product details API or, on older stores, the SKU details API.
 */
class BillingPlan(
    val plan: PremiumPlan? = null,
    @JvmField val productDetails: ProductDetails? = null,
    @JvmField val skuDetails: SkuDetails? = null,
) {
    val productId: String
        get() = productDetails?.productId ?: skuDetails?.sku ?: plan?.productId.orEmpty()

    /** The subscription offer a purchase of this plan uses: the first the store lists. */
    val offerDetails: ProductDetails.SubscriptionOfferDetails?
        get() = productDetails?.subscriptionOfferDetails?.firstOrNull()

    /** On sale: the store gave a price to pay for it. */
    val isAvailable: Boolean
        get() = skuDetails != null || productDetails?.oneTimePurchaseOfferDetails != null || offerDetails != null

    /**
     * How far the first price paid lies below the full price, in percent: an introductory phase
     * against the recurring one, or a SKU's price against its original price.
     */
    val discountPercent: Int
        get() {
            val phases = offerDetails?.pricingPhases?.pricingPhaseList.orEmpty()
            val (paid, full) = when {
                phases.isNotEmpty() -> phases.first().priceAmountMicros to phases.last().priceAmountMicros
                skuDetails != null -> skuDetails.priceAmountMicros to skuDetails.originalPriceAmountMicros
                else -> return 0
            }
            return if (full <= 0) 0 else ((full - paid) * 100 / full).toInt()
        }

    /** The store's product type: "subs" or "inapp". */
    fun type(): String? = productDetails?.productType ?: skuDetails?.type

    /** A one-time (in-app) product is owned for good. */
    fun isLifetime(): Boolean = type() == BillingClient.ProductType.INAPP

    /** The ISO 8601 billing period of a subscription, or null for a one-time product. */
    fun duration(): String? =
        offerDetails?.pricingPhases?.pricingPhaseList?.lastOrNull()?.billingPeriod
            ?: skuDetails?.subscriptionPeriod?.takeIf { it.isNotEmpty() }
}
