/*
 * Holds a general dialog's icon, title, content text and two AppCompat buttons. All are supplied
 * by the caller and stored unchanged, with no null checks, and getRoot returns the LinearLayout
 * root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

/** Views of layout dialog_common. */
public final class CommonDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivIcon;
    public final TextView tvContent;
    public final TextView tvTitle;
    public final AppCompatButton vPrimary;
    public final AppCompatButton vSecondary;

    public CommonDialogBinding(LinearLayout root, ImageView ivIcon, TextView tvContent, TextView tvTitle, AppCompatButton vPrimary, AppCompatButton vSecondary) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vPrimary = vPrimary;
        this.vSecondary = vSecondary;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
