package selection

import ixvelio.app.remove.data.Effect
import types.EffectType

/** The anime style picked for the next transform, how it is rendered and how many results to ask for. */
data class AnimeSelection(
    val effect: Effect? = null,
    val effectType: EffectType? = null,
    val resultCount: String = "1",
) {
    companion object {
        /** copy with a mask: a set bit (0 effect, 1 effectType, 2 resultCount) keeps the old value. */
        @JvmStatic
        fun copy(selection: AnimeSelection, effect: Effect?, effectType: EffectType?, resultCount: String?, mask: Int) =
            AnimeSelection(
                if (mask and 1 != 0) selection.effect else effect,
                if (mask and 2 != 0) selection.effectType else effectType,
                if (mask and 4 != 0) selection.resultCount else resultCount ?: selection.resultCount,
            )
    }
}
