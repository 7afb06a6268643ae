/*
 * Inflates the restyle screen's ConstraintLayout and binds five child views by id in the private
 * constructor. inflate is the only way to build one, and getRoot returns the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.otaliastudios.zoom.ZoomImageView;
import ixvelio.app.remove.R;

/** Views of layout activity_restyle. */
public final class ActivityRestyleBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ZoomImageView vSnapPad;
    public final ImageButton btnCompare;
    public final RecyclerView styleList;
    public final Button applyButton;
    public final View blockView;

    private ActivityRestyleBinding(ConstraintLayout root) {
        this.root = root;
        // Each lookup returns null if the id is missing. The results are cached in final fields,
        // so a view later swapped out of the tree is still referenced here.
        this.vSnapPad = root.findViewById(R.id.vSnapPad);
        this.btnCompare = root.findViewById(R.id.btnCompare);
        this.styleList = root.findViewById(R.id.styleList);
        this.applyButton = root.findViewById(R.id.applyButton);
        this.blockView = root.findViewById(R.id.blockView);
    }

    public static ActivityRestyleBinding inflate(LayoutInflater inflater) {
        // A null parent means the root's XML layout params are not applied at inflation. A root
        // that is not a ConstraintLayout fails the cast.
        return new ActivityRestyleBinding(
                (ConstraintLayout) inflater.inflate(R.layout.activity_restyle, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
