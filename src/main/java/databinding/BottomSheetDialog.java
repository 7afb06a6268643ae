/*
 * Stores the image result layout's zoomable image view and its compare, undo and redo buttons
 * exactly as passed in, with no lookup or inflation. getRoot returns the ConstraintLayout root.
 */
package databinding;

import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.otaliastudios.zoom.ZoomImageView;

/** Views of layout fragment_anime_image_result. */
public final class BottomSheetDialog implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton btnCompare;
    public final ImageButton btnRedo;
    public final ImageButton btnUndo;
    public final ZoomImageView vSnapPad;

    public BottomSheetDialog(ConstraintLayout root, ImageButton btnCompare, ImageButton btnRedo, ImageButton btnUndo, ZoomImageView vSnapPad) {
        this.root = root;
        this.btnCompare = btnCompare;
        this.btnRedo = btnRedo;
        this.btnUndo = btnUndo;
        this.vSnapPad = vSnapPad;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
