/*
 * Keeps the pager and the category strip in step: when a page is selected, the category at that
 * index becomes the selected category in the view model and the category list scrolls to the same
 * position.
 */
package pelrolia;

import androidx.viewpager2.widget.ViewPager2;

import databinding.ActivityEffectSelectionBinding;
import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;

public final class EffectPageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final PelroLiaActivity activity;

    public EffectPageChangeListener(PelroLiaActivity pelroLiaActivity) {
        super();
        this.activity = pelroLiaActivity;
    }

    @Override
    public void onPageSelected(int i) {
        PelroLiaViewModel viewModel = this.activity.getViewModel();
        // The page index is used directly as an index into the current categories list, so pages
        // and categories must share order and count or get throws.
        viewModel.selectCategory(viewModel.uiState.getValue().categories.get(i));
        ActivityEffectSelectionBinding binding = this.activity.binding;
        if (binding == null) {
            // Reached only when binding was never set; by this point the category has already been
            // selected.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        binding.categoryList.scrollToPosition(i);
    }
}
