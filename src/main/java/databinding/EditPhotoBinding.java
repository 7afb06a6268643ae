/*
 * Adds nothing to its parent. The constructor forwards all eleven views unchanged, so every field,
 * alias and getRoot behaves exactly as in ActivityEditPhotoBinding, and an EditPhotoBinding can be
 * passed wherever the parent type is expected.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.IxveLioPadView;

/** The name most of the editor uses for {@link ActivityEditPhotoBinding}. */
public final class EditPhotoBinding extends ActivityEditPhotoBinding {

    public EditPhotoBinding(ConstraintLayout root, ImageView btnBack, TextView btnSave, ImageView resetButton,
            IxveLioPadView padView, View brushPreview, View aiToolTipAnchor, EditToolsView editToolsView,
            TextView vRemove, DetectedObjectsView detectedObjectsView, ViewStub tutorialStub) {
        super(root, btnBack, btnSave, resetButton, padView, brushPreview, aiToolTipAnchor, editToolsView, vRemove,
                detectedObjectsView, tutorialStub);
    }
}
