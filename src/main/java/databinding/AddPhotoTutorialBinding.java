/*
 * Holds the tutorial overlay's views, received already resolved. root and rootView are set from
 * one argument, so both names refer to the same ConstraintLayout, which getRoot returns.
 */
package databinding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.customview.RotationFloatingActionButton;

/** Views of layout add_photo_tutorial, the home add-photo tutorial inflated from viewStubTutorial. */
public final class AddPhotoTutorialBinding implements ViewBinding {
    /** The root; read as {@code root} by TutorialInflateListener and as {@code rootView} by HomeActivity. */
    public final ConstraintLayout root;
    public final ConstraintLayout rootView;
    public final Button btnTutorialAction;
    public final FrameLayout layoutHighlight;
    public final ImageView line;
    public final RotationFloatingActionButton tutorialAddPhoto;
    public final TextView tvGuideline;

    /**
     * The caller resolves every view and nothing is null-checked. There is no rootView parameter
     * because that field copies root.
     */
    public AddPhotoTutorialBinding(ConstraintLayout root, Button btnTutorialAction, FrameLayout layoutHighlight,
            ImageView line, RotationFloatingActionButton tutorialAddPhoto, TextView tvGuideline) {
        this.root = root;
        this.rootView = root;
        this.btnTutorialAction = btnTutorialAction;
        this.layoutHighlight = layoutHighlight;
        this.line = line;
        this.tutorialAddPhoto = tutorialAddPhoto;
        this.tvGuideline = tvGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
