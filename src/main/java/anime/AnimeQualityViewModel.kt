package anime

import androidx.lifecycle.ViewModel
import selection.AnimeSelection
import subscription.AnimeRepository
import types.EffectType

/** Holds the quality chosen in [AnimeQualityDialog]; the result screen reads it from the shared [AnimeRepository]. */
class AnimeQualityViewModel(private val animeRepository: AnimeRepository) : ViewModel() {

    /** Keeps the picked style and result count (mask bits 0 and 2) and replaces the render type. */
    fun selectQuality(effectType: EffectType) {
        animeRepository.selection = AnimeSelection.copy(animeRepository.selection, null, effectType, null, 5)
    }

    // dialog:
    /** The "super" click's name for [selectQuality]. */
    fun setEffectType(effectType: EffectType) = selectQuality(effectType)
}
