/*
 * Holds the views of the tutorial overlay layout. It has no inflate or bind method of its own: the
 * caller finds every view and passes it to the constructor, which only stores them. The two Groups
 * let whole sets of views be shown or hidden together, and the two Guidelines anchor the layout's
 * top and bottom.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;

/** Views of layout layout_enhance_tutorial (the enhance screen's tutorial stub), bound by TutorialInflateListener. */
public final class EnhanceTutorialBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button btnTutorialAction;
    public final TextView btnTutorialModel1;
    public final TextView btnTutorialModel2;
    public final TextView btnTutorialModel3;
    public final Guideline guidelineBottom;
    public final Guideline guidelineTop;
    public final ImageView line;
    public final ImageView line2;
    public final LottieAnimationView lottieAnimationView;
    /**
     * This is a ConstraintLayout Group. Setting its visibility also sets the visibility of every
     * view it references, here the model buttons.
     */
    public final Group tutorialGroupModels;
    /**
     * Like tutorialGroupModels, but for the slider views. Toggling the two Groups switches between
     * the tutorial's steps without touching each view.
     */
    public final Group tutorialGroupSlider;
    public final LinearLayout tutorialLayoutResultModels;
    public final TextView tvGuideline;

    /**
     * The constructor does no lookup or checking. The arguments are positional, and the three
     * model TextViews share a type, so passing them in the wrong order still compiles. A null
     * argument stays a null field.
     */
    public EnhanceTutorialBinding(ConstraintLayout root, Button btnTutorialAction, TextView btnTutorialModel1,
            TextView btnTutorialModel2, TextView btnTutorialModel3, Guideline guidelineBottom, Guideline guidelineTop,
            ImageView line, ImageView line2, LottieAnimationView lottieAnimationView, Group tutorialGroupModels,
            Group tutorialGroupSlider, LinearLayout tutorialLayoutResultModels, TextView tvGuideline) {
        this.root = root;
        this.btnTutorialAction = btnTutorialAction;
        this.btnTutorialModel1 = btnTutorialModel1;
        this.btnTutorialModel2 = btnTutorialModel2;
        this.btnTutorialModel3 = btnTutorialModel3;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.line = line;
        this.line2 = line2;
        this.lottieAnimationView = lottieAnimationView;
        this.tutorialGroupModels = tutorialGroupModels;
        this.tutorialGroupSlider = tutorialGroupSlider;
        this.tutorialLayoutResultModels = tutorialLayoutResultModels;
        this.tvGuideline = tvGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
