/*
 * Gives typed access to the share-and-save row's four buttons under its LinearLayout root, each
 * looked up once by id, so callers read fields instead of searching the view tree. An id absent
 * from the inflated view leaves its field null.
 */
package ixvelio.app.remove.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.R;

/** Views of layout layout_quaro_vik_share (share and save row of the anime result). */
public final class LayoutQuaroVikShareBinding implements ViewBinding {
    public final LinearLayout root;
    public final Button save;
    public final Button shareFacebook;
    public final Button shareInstagram;
    public final Button shareMore;

    private LayoutQuaroVikShareBinding(LinearLayout root) {
        this.root = root;
        this.save = root.findViewById(R.id.save);
        this.shareFacebook = root.findViewById(R.id.shareFacebook);
        this.shareInstagram = root.findViewById(R.id.shareInstagram);
        this.shareMore = root.findViewById(R.id.shareMore);
    }

    /**
     * The view must be the row's LinearLayout root; any other view type makes the cast throw
     * ClassCastException.
     */
    public static LayoutQuaroVikShareBinding bind(View view) {
        return new LayoutQuaroVikShareBinding((LinearLayout) view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
