package bottomsheets;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.remove.ui.RatingClickListener;

/** A bottom sheet with a close control; RatingClickListener's sheet case dismisses it. */
public class ClosableBottomSheet extends BottomSheetDialogFragment {
    // Read by the click listeners generated for this sheet.
    public static final int COMPANION_MARKER = 0;

    /** Makes {@code closeView} dismiss the sheet. */
    public final void bindClose(View closeView) {
        closeView.setOnClickListener(new RatingClickListener(this, 2));
    }
}
