package app.restyle.observer

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.data.Effect
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity

/** The style list: one entry per effect; tapping one restyles the image with it (a premium one asks a free user to subscribe). */
class RestyleEffectsAdapter(
    private val styles: List<Effect>,
    private val selectedStyle: String,
    private val activity: RestyleActivity,
) : RecyclerView.Adapter<RestyleEffectsAdapter.Holder>() {
    class Holder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val label = TextView(parent.context)
        val padding = (12 * parent.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        return Holder(label)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val effect = styles[position]
        holder.label.text = effect.styleId
        holder.label.setTypeface(null, if (effect.styleId == selectedStyle) Typeface.BOLD else Typeface.NORMAL)
        holder.label.setOnClickListener {
            // A premium effect needs a subscription: a free user gets the premium screen instead.
            if (effect.isPremium && !AdsService.isPurchased()) {
                activity.startActivity(PremiumPlanActivity.newIntent(activity, "restyle_style_picker"))
            } else {
                activity.viewModel.restyle(effect.styleId)
            }
        }
    }

    override fun getItemCount(): Int = styles.size
}
