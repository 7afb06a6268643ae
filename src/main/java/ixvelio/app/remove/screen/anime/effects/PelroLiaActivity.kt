/*
 * Lets the user pick an anime style. The view model's uiState drives everything shown: the
 * category row, a pager with one style-list page per category, the loading dialog and the
 * guideline. Each state rebuilds the row, replaces the pager's adapter only when the category
 * count changes, and moves to the selected category's page. One-shot flags in the state open the
 * image picker, the result screen or the premium screen. Once a photo is picked, the activity
 * records it in the state through markPhotoPicked.
 */
package ixvelio.app.remove.screen.anime.effects

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.observer.BaseActivity
import app.remove.ui.MenuClickListener
import app.remove.ui.SettingsLinkClickListener
import databinding.ActivityEffectSelectionBinding
import extensions.launchOnLifecycle
import ixvelio.app.remove.screen.picker.ImagePickerActivity
import ixvelio.app.remove.screen.premium.PremiumPlanActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import pelrolia.ActivityLambda
import pelrolia.CategoryClickHandler
import pelrolia.EffectListFragment
import pelrolia.EffectPageChangeListener
import pelrolia.OpenResultAction
import pelrolia.PelroLiaUiModel
import pelrolia.PelroLiaViewModel
import pelrolia.ToggleLoadingContinuation

/** Anime style picker: categories on top, a page of styles per category below. */
class PelroLiaActivity : BaseActivity() {
    override val viewModel: PelroLiaViewModel by viewModel()
    lateinit var binding: ActivityEffectSelectionBinding
    private val categoryController = CategoryEpoxyController(CategoryClickHandler(this))
    /**
     * Registered while the activity is being constructed, because result launchers must be
     * registered before the activity reaches STARTED.
     */
    private val pickImage =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityLambda(this)::invoke)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEffectSelectionBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.btnBack.setOnClickListener(SettingsLinkClickListener(this, 2))
        binding.guideline.setOnClickListener(MenuClickListener(this, 2))
        binding.categoryList.setController(categoryController)
        binding.pager.registerOnPageChangeCallback(EffectPageChangeListener(this))
        // Opened from the result screen: its photo (the picker's cache file) is already picked.
        if (viewModel.bitmapHandler.getCacheFile().exists()) markPhotoPicked()
        // collectLatest drops the handling of a state that is superseded before it finishes, so
        // only the newest state is applied.
        launchOnLifecycle(this) { viewModel.uiState.collectLatest(::updateUi) }
    }

    /** The picker came back: with a photo, the result screen transforms it. */
    fun onResult(result: ActivityResult) {
        // A cancelled or failed pick changes nothing.
        if (result.resultCode != Activity.RESULT_OK) return
        markPhotoPicked()
        OpenResultAction(this).invoke()
    }

    /** A style chosen from now on goes to the result screen (mask 447 replaces only isPhotoPicked). */
    private fun markPhotoPicked() =
        viewModel.uiState.update { PelroLiaUiModel.copy(it, null, null, null, false, false, false, true, false, false, 447) }

    private fun updateUi(state: PelroLiaUiModel) {
        categoryController.setData(state.categories, state.selectedCategory)
        // A new adapter recreates every page, so it is built only when the page count differs. For
        // example, the first state with 5 categories meets a null adapter (null is not 5) and gets
        // 5 pages; a later state with 5 keeps them.
        if (binding.pager.adapter?.itemCount != state.categories.size) {
            binding.pager.adapter = PagesAdapter(state.categories.size)
        }
        val page = state.categories.indexOf(state.selectedCategory)
        // indexOf gives -1 when nothing is selected or the selection is not in the list, and the
        // page then stays put. An equal index is skipped so the current page is not set again.
        if (page >= 0 && binding.pager.currentItem != page) binding.pager.currentItem = page
        toggleLoading(state.isLoading)
        binding.guideline.isVisible = state.showGuideline
        if (state.showImagePicker || state.showRenderType || state.showPremium) {
            // One-shot flags: cleared (mask 343 keeps all but these three) before acting on them.
            viewModel.uiState.update { PelroLiaUiModel.copy(it, null, null, null, false, false, false, false, false, false, 343) }
            when {
                // when acts on the first flag set, in the order picker, then result screen, then
                // premium. The update above already cleared all three, so any later flag in the
                // same state is dropped.
                state.showImagePicker ->
                    pickImage.launch(Intent(this, ImagePickerActivity::class.java).putExtra("FEATURE", "ANIME"))
                state.showRenderType -> OpenResultAction(this).invoke()
                else -> openPremium()
            }
        }
    }

    private fun openPremium() {
        startActivity(Intent(this, PremiumPlanActivity::class.java).putExtra("source", "anime_style_picker"))
    }

    /**
     * One style-list fragment per category, created from its index; FragmentStateAdapter saves the
     * state of pages that scroll away.
     */
    private inner class PagesAdapter(private val count: Int) : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = count
        override fun createFragment(position: Int): Fragment = EffectListFragment.newInstance(position)
    }

    // editor: the loading dialog through ToggleLoadingContinuation.
    /** Shows the loading dialog while [loading], else dismisses it, on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun toggleLoading(loading: Boolean) {
        // Each call starts its own coroutine in the lifecycle scope, which is cancelled when the
        // activity is destroyed.
        lifecycleScope.launch(block = ToggleLoadingContinuation(loading, this, null) as suspend CoroutineScope.() -> Unit)
    }

    companion object
}
