/*
 * Lists the billing plans in a RecyclerView and keeps the tapped one as selectedPlan. submitPlans
 * replaces the list and drops a selection that is no longer in it. Each row is labelled by plan
 * length and priced from whichever price source the plan has, and the selected row is shown
 * activated.
 */
package plans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import billing.BillingPlan
import ixvelio.app.remove.R

/** The premium plans on sale, one row each; tapping a row selects the plan a subscribe click buys. */
class PlanAdapter : RecyclerView.Adapter<PlanAdapter.Holder>() {
    private var plans: List<BillingPlan> = emptyList()

    /** The plan the user picked; null until a row is tapped, so subscribing does nothing before. */
    @JvmField
    var selectedPlan: BillingPlan? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvPlanName)!!
        val price: TextView = view.findViewById(R.id.tvPlanPrice)!!
    }

    fun submitPlans(plans: List<BillingPlan>) {
        this.plans = plans
        // The membership check uses equals; a selection that has no equal in the new list is
        // cleared.
        if (selectedPlan !in plans) selectedPlan = null
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_premium_plan, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val plan = plans[position]
        val context = holder.itemView.context
        // Lifetime is checked first, then ISO 8601 durations: P1W weekly, P1M monthly, P1Y yearly.
        // Any other duration shows the raw product id.
        holder.name.text = when {
            plan.isLifetime() -> context.getString(R.string.premium_plan_lifetime)
            plan.duration() == "P1W" -> context.getString(R.string.premium_plan_weekly)
            plan.duration() == "P1M" -> context.getString(R.string.premium_plan_monthly)
            plan.duration() == "P1Y" -> context.getString(R.string.premium_plan_yearly)
            else -> plan.productId
        }
        // A subscription offer uses the last pricing phase, which comes after any introductory
        // phases. Otherwise the one-time price is used, then the SkuDetails price, and null leaves
        // the text empty.
        holder.price.text = plan.offerDetails?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice
            ?: plan.productDetails?.oneTimePurchaseOfferDetails?.formattedPrice
            ?: plan.skuDetails?.price
        // Compares by identity; activated lets the row's background show the selection.
        holder.itemView.isActivated = plan === selectedPlan
        holder.itemView.setOnClickListener {
            selectedPlan = plan
            // Rebinds all rows so the previously selected row loses its activated state.
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = plans.size
}
