/*
 * Inflates the style picker's layout and looks up its four child views by id once, in the private
 * constructor. inflate is the only way to build one, and getRoot returns the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.epoxy.EpoxyRecyclerView;
import ixvelio.app.remove.R;

/** Views of layout activity_effect_selection (the anime style picker). */
public final class ActivityEffectSelectionBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnBack;
    public final EpoxyRecyclerView categoryList;
    public final View guideline;
    public final ViewPager2 pager;

    private ActivityEffectSelectionBinding(ConstraintLayout root) {
        this.root = root;
        // findViewById returns null when the layout has no view with that id, so any of these
        // fields may be null; none is checked again later.
        this.btnBack = root.findViewById(R.id.btnBack);
        this.categoryList = root.findViewById(R.id.categoryList);
        this.guideline = root.findViewById(R.id.guideline);
        this.pager = root.findViewById(R.id.pager);
    }

    public static ActivityEffectSelectionBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root's XML layout params are not applied
        // at inflation. The cast throws ClassCastException if the layout's root is not a
        // ConstraintLayout.
        return new ActivityEffectSelectionBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_effect_selection, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
