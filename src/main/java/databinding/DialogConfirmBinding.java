/*
 * Holds a confirm dialog's views as given: title and content text, plus cancel and confirm
 * actions. Each action is split into a LinearLayout (vCancel, vConfirm) and a TextView. getRoot
 * returns the LinearLayout root.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** Views of layout dialog_confirm. */
public final class DialogConfirmBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final LinearLayout vCancel;
    public final LinearLayout vConfirm;

    public DialogConfirmBinding(LinearLayout root, TextView tvCancel, TextView tvConfirm, TextView tvContent, TextView tvTitle, LinearLayout vCancel, LinearLayout vConfirm) {
        this.root = root;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vCancel = vCancel;
        this.vConfirm = vConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
