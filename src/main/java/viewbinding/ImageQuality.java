/*
 * Holds the views of one inflated layout as final fields so callers reach them without lookups;
 * getRoot hands back the top-level ConstraintLayout that callers attach or set as content.
 */
package viewbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Views of layout image_quality, the home banner included as imgBanner. */
public final class ImageQuality implements ViewBinding {
    public final ConstraintLayout root;
    public final LinearLayout containerAutomatic;
    public final LinearLayout containerFree;
    public final LinearLayout containerQuality;
    public final ImageView imvBanner;

    /**
     * Each argument is stored as given, with no null check, so whoever inflates the layout must
     * pass every view found in it.
     */
    public ImageQuality(ConstraintLayout root, LinearLayout containerAutomatic, LinearLayout containerFree,
            LinearLayout containerQuality, ImageView imvBanner) {
        this.root = root;
        this.containerAutomatic = containerAutomatic;
        this.containerFree = containerFree;
        this.containerQuality = containerQuality;
        this.imvBanner = imvBanner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
