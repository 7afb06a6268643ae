/*
 * Holds the editor screen's views in final fields, set once from constructor arguments, so each
 * alias keeps the reference it was given. Nothing is looked up by id here, and getRoot hands back
 * the ConstraintLayout given as root.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.IxveLioPadView;

/**
 * Views of layout activity_edit_photo. The code reaches the pad under four names, the tool bar under three
 * (the auto-AI tutorial's spotlight acts on it) and the object list under two; each group is one view.
 */
public class ActivityEditPhotoBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView btnBack;
    public final TextView btnSave;
    public final ImageView resetButton;
    public final IxveLioPadView padView;
    public final IxveLioPadView editPadView;
    public final IxveLioPadView ixveLioPadView;
    public final IxveLioPadView editorView;
    public final View brushPreview;
    public final View aiToolTipAnchor;
    public final EditToolsView editToolsView;
    public final EditToolsView toolsView;
    public final EditToolsView spotlightView;
    public final TextView vRemove;
    public final DetectedObjectsView detectedObjectsView;
    public final DetectedObjectsView objectListLayout;
    /**
     * A ViewStub inflates its layout only when inflated or made visible, and then removes itself
     * from the hierarchy. After that this field still points at the detached stub.
     */
    public final ViewStub tutorialStub;

    /**
     * Callers must find each view first. No argument is checked, so a null pad, tool bar or object
     * list would be null under every one of its names.
     */
    public ActivityEditPhotoBinding(ConstraintLayout root, ImageView btnBack, TextView btnSave, ImageView resetButton,
            IxveLioPadView padView, View brushPreview, View aiToolTipAnchor, EditToolsView editToolsView,
            TextView vRemove, DetectedObjectsView detectedObjectsView, ViewStub tutorialStub) {
        this.root = root;
        this.btnBack = btnBack;
        this.btnSave = btnSave;
        this.resetButton = resetButton;
        this.padView = padView;
        this.editPadView = padView;
        this.ixveLioPadView = padView;
        this.editorView = padView;
        this.brushPreview = brushPreview;
        this.aiToolTipAnchor = aiToolTipAnchor;
        this.editToolsView = editToolsView;
        this.toolsView = editToolsView;
        this.spotlightView = editToolsView;
        this.vRemove = vRemove;
        this.detectedObjectsView = detectedObjectsView;
        this.objectListLayout = detectedObjectsView;
        this.tutorialStub = tutorialStub;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
