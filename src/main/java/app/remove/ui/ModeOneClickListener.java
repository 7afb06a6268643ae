/*
 * One click handler shared by three screens, picked by kind. Kind 0 puts the tools view into brush
 * mode 1 and reports FALSE to its mode callback. Kind 1 sets the rating dialog's rating to 1. Any
 * other kind moves the fragment's selection one item back in the view model's state. The target
 * must match the kind, or the cast throws ClassCastException.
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

public final class ModeOneClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ModeOneClickListener(Object target, int kind) {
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
                // The mode is stored before updateBrushMode runs, so the refresh sees the new
                // value; the callback is told only afterwards.
                this$0.brushMode = 1;
                this$0.updateBrushMode();
                Function1<? super Boolean, Unit> modeCallback = this$0.onBrushModeChanged;
                if (modeCallback != null) {
                    modeCallback.invoke(Boolean.FALSE);
                    return;
                }
                return;
            case 1:
                RateAppDialog dialog = (RateAppDialog) this.target;
                RateAppDialog.Companion companion = RateAppDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Only records the rating; RatingClickListener kind 1 reads it later, where 1
                // leads to the dislike branch.
                dialog.setRating(1);
                return;
            default:
                AnimeImageResultFragment fragment = (AnimeImageResultFragment) this.target;
                int initialIndex = AnimeImageResultFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                QuaroVikViewModel viewModel = fragment.getViewModel();
                // With nothing selected there is no previous item, so the click does nothing.
                ItemModel itemModel = viewModel.state.getValue().selected;
                if (itemModel != null) {
                    List<ItemModel> list = viewModel.state.getValue().getItems();
                    int indexOf = list.indexOf(itemModel);
                    // Example: items [A, B, C] with B selected gives index 1, so A becomes
                    // selected; with A selected the index is 0 and -1 fails the check, and an item
                    // missing from the list gives -1, so nothing changes in either case.
                    if (indexOf != -1 && indexOf - 1 >= 0) {
                        ItemModel previousItem = list.get(indexOf - 1);
                        MutableStateFlow stateValue = viewModel.state;
                        Object value;
                        // Retries until compareAndSet succeeds, so a state written by another
                        // thread between the read and the write is re-read and the new selection
                        // is applied to it rather than overwriting it. The mask 4093 (binary
                        // 111111111101) has every bit but bit 1 set, matching the one supplied
                        // argument, previousItem.
                        do {
                            value = stateValue.getValue();
                        } while (!stateValue.compareAndSet(value, ItemUiState.copy((ItemUiState) value, null, previousItem, null, null, null, false, false, 0, false, false, false, null, 4093)));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
