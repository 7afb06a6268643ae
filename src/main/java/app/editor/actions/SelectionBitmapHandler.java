/*
 * A one-argument callback that receives a Bitmap and passes it to the view model's erase, together
 * with the selected ids and selected object types read from the pad view. Both lists are read from
 * the activity binding when the callback runs, so they match the selection at that moment.
 */
package app.editor.actions;

import android.graphics.Bitmap;

import java.util.List;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import databinding.EditPhotoBinding;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SelectionBitmapHandler extends Lambda implements Function1 {
    public final EditPhotoActivity activity;

    public SelectionBitmapHandler(EditPhotoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // Function1
    public Object invoke(Object obj) {
        // The argument is cast without a check, so any value that is not a Bitmap throws
        // ClassCastException.
        Bitmap selectedBitmap = (Bitmap) obj;
        EditPhotoViewModel viewModel = this.activity.getViewModel();
        EditPhotoBinding editPhotoBinding = this.activity.binding;
        if (editPhotoBinding != null) {
            List<String> selectedIds = editPhotoBinding.ixveLioPadView.getSelectedIds();
            EditPhotoBinding editPhotoBinding2 = this.activity.binding;
            if (editPhotoBinding2 != null) {
                List<String> selectedObjectTypes = editPhotoBinding2.ixveLioPadView.getSelectedObjectTypes();
                // The ids and types are passed as two separate lists, in the order the pad view
                // returns them.
                viewModel.erase(selectedIds, selectedObjectTypes, selectedBitmap);
                return Unit.INSTANCE;
            }
            // This is reached only if the binding became null between the two reads, and it throws
            // just like the outer case.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
