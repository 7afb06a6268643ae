/*
 * Holds an announcement dialog's views, all supplied by the caller and kept in final fields.
 * container arrives as its own argument, separate from root, and getRoot returns root.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/** Views of layout anime_announcement_dialog. */
public final class AnnouncementDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView arrow;
    public final ConstraintLayout container;
    public final ImageButton ibClose;
    /**
     * layoutImage holds a LottieAnimationView, so the dialog's image is driven through Lottie's
     * animation API.
     */
    public final LottieAnimationView layoutImage;
    public final TextView tvMessage;
    public final TextView vPrimary;

    public AnnouncementDialogBinding(ConstraintLayout root, ImageView arrow, ConstraintLayout container, ImageButton ibClose, LottieAnimationView layoutImage, TextView tvMessage, TextView vPrimary) {
        this.root = root;
        this.arrow = arrow;
        this.container = container;
        this.ibClose = ibClose;
        this.layoutImage = layoutImage;
        this.tvMessage = tvMessage;
        this.vPrimary = vPrimary;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
