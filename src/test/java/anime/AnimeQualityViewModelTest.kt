/*
 * Checks that selectQuality swaps only the render type of the repository's current selection,
 * keeping the effect and the count "4"; the expected selection is compared by equality.
 */
package anime

import ixvelio.app.remove.data.Effect
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import selection.AnimeSelection
import subscription.AnimeRepository
import types.EffectType

@RunWith(RobolectricTestRunner::class)
class AnimeQualityViewModelTest {

    @Test
    fun choosingAQualityKeepsTheStyleAndResultCount() {
        val repository = AnimeRepository(RuntimeEnvironment.getApplication())
        val effect = Effect("style-7")
        repository.selection = AnimeSelection(effect, EffectType.BEST_LOOK, "4")

        AnimeQualityViewModel(repository).selectQuality(EffectType.FAST_RENDER)

        assertEquals(AnimeSelection(effect, EffectType.FAST_RENDER, "4"), repository.settings)
    }
}
