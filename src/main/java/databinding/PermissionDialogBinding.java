/*
 * Holds the views of the permission dialog. The caller builds it from views it has found, and
 * getRoot returns the ConstraintLayout that the dialog shows.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout dialog_permission. */
public final class PermissionDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView imgPermission;
    public final TextView tvPermission;
    public final LinearLayout vCancel;
    public final LinearLayout vGoSetting;

    /**
     * The two LinearLayouts are the cancel row and the go-to-settings row, and they are passed in
     * that order. Swapping them would still compile.
     */
    public PermissionDialogBinding(ConstraintLayout root, ImageView imgPermission, TextView tvPermission, LinearLayout vCancel, LinearLayout vGoSetting) {
        this.root = root;
        this.imgPermission = imgPermission;
        this.tvPermission = tvPermission;
        this.vCancel = vCancel;
        this.vGoSetting = vGoSetting;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
