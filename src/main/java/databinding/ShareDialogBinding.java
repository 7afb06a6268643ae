/*
 * Holds the views of the share dialog: a close button, exit and share rows, a preview image, and
 * title, body, cancel and confirm texts. The caller passes in each view it has found, and getRoot
 * returns the ConstraintLayout root.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout dialog_share. */
public final class ShareDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton btnClose;
    public final LinearLayout btnExit;
    public final LinearLayout btnShare;
    public final ImageView ivShareImage;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvShareBody;
    public final TextView tvShareTitle;

    /**
     * Nine positional arguments end in four TextViews, in the order cancel, confirm, body, title.
     * Putting them in another order compiles but swaps which text each field controls.
     */
    public ShareDialogBinding(ConstraintLayout root, ImageButton btnClose, LinearLayout btnExit, LinearLayout btnShare, ImageView ivShareImage, TextView tvCancel, TextView tvConfirm, TextView tvShareBody, TextView tvShareTitle) {
        this.root = root;
        this.btnClose = btnClose;
        this.btnExit = btnExit;
        this.btnShare = btnShare;
        this.ivShareImage = ivShareImage;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvShareBody = tvShareBody;
        this.tvShareTitle = tvShareTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
