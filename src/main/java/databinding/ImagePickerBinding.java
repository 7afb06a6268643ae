/*
 * Holds the views of the image picker screen. The activity looks up each view itself and passes it
 * to the constructor. The ad area is nested as a NativeAdBinding rather than flattened, so its
 * views are reached through adView.
 */
package databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.airbnb.epoxy.EpoxyRecyclerView;

/** Views of layout activity_image_picker; the activity looks them up and builds this itself. */
public final class ImagePickerBinding implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * This is a binding of its own, not a view. The ad's root and children are reached through
     * adView.root, adView.headline and the other fields of that class.
     */
    public final NativeAdBinding adView;
    public final ImageView divider;
    public final ImageButton ibBack;
    public final ImageView ivToggle;
    public final ConstraintLayout layoutAlbum;
    /**
     * This is a separate ConstraintLayout from root, which getRoot returns. The code gives no sign
     * of whether they are the same view.
     */
    public final ConstraintLayout layoutRoot;
    public final LinearLayout layoutSelectedAlbum;
    public final EpoxyRecyclerView rvAlbum;
    public final EpoxyRecyclerView rvGallery;
    public final Toolbar toolbar;
    public final TextView tvTitle;

    /**
     * Two EpoxyRecyclerViews and two ConstraintLayouts sit side by side here, so swapping rvAlbum
     * and rvGallery would compile without error.
     */
    public ImagePickerBinding(ConstraintLayout root, NativeAdBinding adView, ImageView divider, ImageButton ibBack,
            ImageView ivToggle, ConstraintLayout layoutAlbum, ConstraintLayout layoutRoot,
            LinearLayout layoutSelectedAlbum, EpoxyRecyclerView rvAlbum, EpoxyRecyclerView rvGallery, Toolbar toolbar,
            TextView tvTitle) {
        this.root = root;
        this.adView = adView;
        this.divider = divider;
        this.ibBack = ibBack;
        this.ivToggle = ivToggle;
        this.layoutAlbum = layoutAlbum;
        this.layoutRoot = layoutRoot;
        this.layoutSelectedAlbum = layoutSelectedAlbum;
        this.rvAlbum = rvAlbum;
        this.rvGallery = rvGallery;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
