/*
 * Holds the three views of the save-success dialog: its ConstraintLayout root, a content TextView
 * and a spinner ImageView, all passed in by the caller.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout save_image_success_dialog. */
public final class SaveImageSuccessBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView vContent;
    public final ImageView vSpinner;

    /**
     * The constructor only stores what it is given and does no lookup or null check.
     */
    public SaveImageSuccessBinding(ConstraintLayout root, TextView vContent, ImageView vSpinner) {
        this.root = root;
        this.vContent = vContent;
        this.vSpinner = vSpinner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
