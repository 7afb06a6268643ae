// Stand-in for Play Billing's internal buy-intent tasks, which the app's inlined purchase launch names by their
// obfuscated names (p5.w_2 with the launch extras, p5.x_2 without): each asks the stand-in store for the
// purchase screen of one product.
package p5

import android.os.Bundle
import com.android.billingclient.api.BillingClientImpl
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BuyIntentTask
import java.util.concurrent.Callable

class w_2(
    client: BillingClientImpl, apiVersion: Int, productId: String, productType: String, params: BillingFlowParams, extras: Bundle,
) : Callable<Bundle> by BuyIntentTask(client, productId, productType)

class x_2(client: BillingClientImpl, productId: String, productType: String) :
    Callable<Bundle> by BuyIntentTask(client, productId, productType)
