/*
 * Same three-way click handler as ModeOneClickListener, one step the other way. Kind 0 puts the
 * tools view into brush mode 2 and reports TRUE to its mode callback. Kind 1 sets the rating
 * dialog's rating to 2. Any other kind moves the fragment's selection one item forward in the view
 * model's state. A target that does not match the kind fails its cast.
 */
package app.remove.ui;

import android.view.View;

import java.util.List;

import quarovik.AnimeImageResultFragment;
import quarovik.QuaroVikViewModel;
import quarovik.ItemModel;
import quarovik.ItemUiState;
import app.dialog.RateAppDialog;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import ixvelio.app.remove.customview.EditToolsView;
import kotlin.jvm.internal.Intrinsics;

public final class ModeTwoClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ModeTwoClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditToolsView this$0 = (EditToolsView) this.target;
                int marker = EditToolsView.COMPANION_MARKER;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Stored before updateBrushMode so the refresh reads mode 2; the mode callback, if
                // any, follows with TRUE.
                this$0.brushMode = 2;
                this$0.updateBrushMode();
                Function1<? super Boolean, Unit> modeCallback = this$0.onBrushModeChanged;
                if (modeCallback != null) {
                    modeCallback.invoke(Boolean.TRUE);
                    return;
                }
                return;
            case 1:
                RateAppDialog dialog = (RateAppDialog) this.target;
                RateAppDialog.Companion companion = RateAppDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // A rating of 2 later sends RatingClickListener kind 1 down the dislike branch.
                dialog.setRating(2);
                return;
            default:
                AnimeImageResultFragment fragment = (AnimeImageResultFragment) this.target;
                int initialIndex = AnimeImageResultFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                QuaroVikViewModel viewModel = fragment.getViewModel();
                // No selection means no next item; the click is ignored.
                ItemModel itemModel = viewModel.state.getValue().selected;
                if (itemModel != null) {
                    List<ItemModel> list = viewModel.state.getValue().getItems();
                    int indexOf = list.indexOf(itemModel);
                    // Example: items [A, B, C] with C selected gives index 2, and 3 <= 2 fails, so
                    // the last item stays selected; with A selected, B is chosen. An unknown item
                    // yields -1 and is ignored.
                    if (indexOf != -1 && indexOf + 1 <= list.size() - 1) {
                        ItemModel nextItem = list.get(indexOf + 1);
                        MutableStateFlow stateValue = viewModel.state;
                        Object value;
                        // The compare-and-set loop re-reads the state after a concurrent change so
                        // no other update is lost. 4093 (binary 111111111101) leaves only bit 1
                        // clear, for the one supplied argument, nextItem.
                        do {
                            value = stateValue.getValue();
                        } while (!stateValue.compareAndSet(value, ItemUiState.copy((ItemUiState) value, null, nextItem, null, null, null, false, false, 0, false, false, false, null, 4093)));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
