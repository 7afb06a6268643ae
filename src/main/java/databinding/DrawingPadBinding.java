/*
 * Holds the pad's FrameLayout root and a SnapDrawingView, both passed in unchanged; getRoot
 * returns the FrameLayout.
 */
package databinding;

import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.customview.SnapDrawingView;

/** Views of layout drawing_pad (the content of the editor's pad). */
public final class DrawingPadBinding implements ViewBinding {
    public final FrameLayout root;
    public final SnapDrawingView drawingView;

    public DrawingPadBinding(FrameLayout root, SnapDrawingView drawingView) {
        this.root = root;
        this.drawingView = drawingView;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
