/*
 * One page of the style-picker pager, made by newInstance with its page index. On view creation it
 * attaches an Epoxy controller to the page's recycler. It then collects the view model's uiState
 * on the view lifecycle, passing the page's category styles and the selected style to the
 * controller.
 */
package pelrolia

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyRecyclerView
import extensions.launchOnLifecycle
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.effects.EffectsEpoxyController
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** One pager page of the anime style picker: the styles of the category at ARG_POSITION. */
class EffectListFragment : Fragment(R.layout.fragment_effect_list) {
    /**
     * Scoped to the activity, so every page and the host share one state.
     */
    @JvmField
    val viewModelLazy: Lazy<PelroLiaViewModel> = activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val controller = EffectsEpoxyController(EffectClickHandler(this))
        (view as EpoxyRecyclerView).setController(controller)
        val position = requireArguments().getInt(ARG_POSITION)
        launchOnLifecycle(viewLifecycleOwner) {
            // collectLatest cancels an unfinished update when a newer state arrives. An index past
            // the loaded categories gives an empty list.
            viewModelLazy.value.uiState.collectLatest { state ->
                controller.setData(state.categories.getOrNull(position)?.effects.orEmpty(), state.selectedEffect)
            }
        }
    }

    companion object {
        /** Read, and left unused, by EffectClickHandler. */
        const val companion: Int = 0
        private const val ARG_POSITION = "ARG_POSITION"

        /**
         * The index is stored in the arguments, which survive fragment re-creation, unlike
         * constructor parameters.
         */
        fun newInstance(position: Int) = EffectListFragment().apply { arguments = bundleOf(ARG_POSITION to position) }
    }
}
