/*
 * Routes a category tap from the category list's listener into the activity's view model, which
 * records that category as the selected one in its UI state.
 */
package pelrolia;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.anime.effects.CategoryEpoxyController;
import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;

public final class CategoryClickHandler implements CategoryEpoxyController.Listener {
    public final PelroLiaActivity activity;

    public CategoryClickHandler(PelroLiaActivity pelroLiaActivity) {
        this.activity = pelroLiaActivity;
    }

    @Override
    public final void onCategorySelected(EffectCategory category) {
        PelroLiaActivity.Companion companion = PelroLiaActivity.Companion;
        // Throws before the view model is reached if the activity reference is null.
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.getViewModel().selectCategory(category);
    }
}
