/*
 * Holds the views of the snack message. The top-level FrameLayout is stored as rootView because
 * the name root is taken by a CardView inside it.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/** Views of layout snack_message_view. */
public final class SnackMessageBinding implements ViewBinding {
    /**
     * getRoot returns this FrameLayout, not the CardView field named root. Code that needs the
     * attached top view should use getRoot or rootView.
     */
    public final FrameLayout rootView;
    public final AppCompatImageView icon;
    public final TextView message;
    public final AppCompatImageButton primaryAction;
    /**
     * This is an inner CardView, named root only because of its id in the layout. It is not the
     * view that getRoot returns.
     */
    public final CardView root;

    public SnackMessageBinding(FrameLayout rootView, AppCompatImageView icon, TextView message, AppCompatImageButton primaryAction, CardView root) {
        this.rootView = rootView;
        this.icon = icon;
        this.message = message;
        this.primaryAction = primaryAction;
        this.root = root;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
