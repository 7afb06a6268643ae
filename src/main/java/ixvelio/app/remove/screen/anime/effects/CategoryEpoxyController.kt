/*
 * Rebuilds one Epoxy model per category each time setData gets the list and the current selection,
 * and Epoxy rebinds only the models that differ from the previous build. A tap only reports the
 * category to the Listener; the highlight moves once setData runs again with the new selection.
 */
package ixvelio.app.remove.screen.anime.effects

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed2EpoxyController
import ixvelio.app.remove.R
import pelrolia.EffectCategory

/** The category row of the anime style picker; the selected category shows as selected. */
class CategoryEpoxyController(private val listener: Listener) :
    Typed2EpoxyController<List<EffectCategory>, EffectCategory?>() {

    interface Listener {
        fun onCategorySelected(category: EffectCategory)
    }

    override fun buildModels(categories: List<EffectCategory>, selected: EffectCategory?) {
        // Ids come from the position, so equal categories still get distinct ids; a null
        // selection, or one not in the list, highlights none.
        categories.forEachIndexed { index, category ->
            CategoryModel(category, category == selected, listener).id("category", index.toLong()).addTo(this)
        }
    }

    private class CategoryModel(
        private val category: EffectCategory,
        private val selected: Boolean,
        private val listener: Listener,
    ) : EpoxyModel<TextView>() {
        override fun getDefaultLayout(): Int = R.layout.item_effect_category

        override fun bind(view: TextView) {
            view.text = category.name
            view.isSelected = selected
            view.setOnClickListener { listener.onCategorySelected(category) }
        }

        /**
         * Epoxy compares same-id models with equals to decide whether to rebind, so it covers
         * category and selection; the listener is left out.
         */
        override fun equals(other: Any?): Boolean =
            other is CategoryModel && other.category == category && other.selected == selected

        override fun hashCode(): Int = category.hashCode() * 31 + selected.hashCode()
    }
}
