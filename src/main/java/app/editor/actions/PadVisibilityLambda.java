/*
 * Called with a visibility flag and a size. When the flag is true, it shows the brush preview,
 * sizes it to a square of that many pixels, redraws it and passes the same size to the edit pad as
 * its brush size. When the flag is false, it only hides the preview with GONE and leaves the pad's
 * brush size unchanged. Every step re-reads the activity's binding and throws if it has not been
 * set.
 */
package app.editor.actions;

import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import databinding.EditPhotoBinding;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/** (visible, size) -> shows the brush preview at the given size, or hides it. */
public final class PadVisibilityLambda extends Lambda<Object> implements Function2<Object, Object, Object> {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public PadVisibilityLambda(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        boolean z10 = ((Boolean) obj).booleanValue();
        // Any Number is accepted and truncated by intValue, so 24.9 becomes 24.
        int intValue = ((Number) obj2).intValue();
        if (z10) {
            EditPhotoBinding editPhotoBinding = this.activity.binding;
            if (editPhotoBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 0 is View.VISIBLE.
            editPhotoBinding.brushPreview.setVisibility(0);
            ixvelio.app.remove.screen.editor.EditPhotoActivity editPhotoActivity = this.activity;
            EditPhotoBinding editPhotoBinding2 = editPhotoActivity.binding;
            if (editPhotoBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            ViewGroup.LayoutParams layoutParams = editPhotoBinding2.brushPreview.getLayoutParams();
            // Both sides get the same value, so a size of 48 gives a 48 by 48 pixel preview.
            layoutParams.height = intValue;
            layoutParams.width = intValue;
            EditPhotoBinding editPhotoBinding3 = editPhotoActivity.binding;
            if (editPhotoBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Setting the params back is what makes the view lay itself out again; changing the
            // fields alone would not resize it.
            editPhotoBinding3.brushPreview.setLayoutParams(layoutParams);
            EditPhotoBinding editPhotoBinding4 = editPhotoActivity.binding;
            if (editPhotoBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            editPhotoBinding4.brushPreview.invalidate();
            EditPhotoBinding editPhotoBinding5 = editPhotoActivity.binding;
            if (editPhotoBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The pad receives the same value as the preview, so the two sizes stay equal.
            editPhotoBinding5.editPadView.setBrushSize(intValue);
        } else {
            EditPhotoBinding editPhotoBinding6 = this.activity.binding;
            if (editPhotoBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 8 is View.GONE, so the hidden preview takes no layout space.
            editPhotoBinding6.brushPreview.setVisibility(8);
        }
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
