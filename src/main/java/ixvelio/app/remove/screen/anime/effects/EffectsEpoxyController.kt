/*
 * Rebuilds one Epoxy model per style each time setData gets the category's styles and the selected
 * one, and Epoxy rebinds only the models that changed. A tap only reports the style to the
 * Listener; the highlight follows the next setData.
 */
package ixvelio.app.remove.screen.anime.effects

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed2EpoxyController
import ixvelio.app.remove.R
import ixvelio.app.remove.data.Effect

/** The styles of one category; the selected style shows as selected. */
class EffectsEpoxyController(private val listener: Listener) : Typed2EpoxyController<List<Effect>, Effect?>() {

    interface Listener {
        fun onEffectSelected(effect: Effect)
    }

    override fun buildModels(effects: List<Effect>, selected: Effect?) {
        // Ids are position-based, so the same style at another index is a different model;
        // selection is matched with equals, and null highlights nothing.
        effects.forEachIndexed { index, effect ->
            EffectModel(effect, effect == selected, listener).id("effect", index.toLong()).addTo(this)
        }
    }

    private class EffectModel(
        private val effect: Effect,
        private val selected: Boolean,
        private val listener: Listener,
    ) : EpoxyModel<TextView>() {
        override fun getDefaultLayout(): Int = R.layout.item_effect

        override fun bind(view: TextView) {
            view.text = effect.styleId
            view.isSelected = selected
            view.setOnClickListener { listener.onEffectSelected(effect) }
        }

        /**
         * Equality covers style and selection only, so a selection change rebinds just the two
         * rows affected.
         */
        override fun equals(other: Any?): Boolean =
            other is EffectModel && other.effect == effect && other.selected == selected

        override fun hashCode(): Int = effect.hashCode() * 31 + selected.hashCode()
    }
}
