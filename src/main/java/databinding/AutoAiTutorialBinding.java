/*
 * Holds the editor tutorial overlay's views, all passed in ready-made and kept in final fields.
 * The overlay is split into two ConstraintLayout Groups, one for each tutorial step.
 * autoAiTutorialView is not a separate view: it is the auto-AI Group under a plain View type.
 * getRoot returns the overlay's root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.slider.Slider;

/** Views of layout auto_ai_tutorial (the editor's auto-AI and brush tutorial overlay). */
public final class AutoAiTutorialBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final Button btnTutorialAction;
    public final ImageButton btnTutorialEraser;
    public final ImageButton btnTutorialHand;
    public final View dummyBody;
    public final View dummyHeader;
    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so hiding one
     * group hides all of that step's pieces in one call.
     */
    public final Group groupTutorialAutoAI;
    public final Group groupTutorialBrush;
    public final AppCompatImageView imgTutorialAIDetect;
    public final ImageView imgTutorialBrush;
    public final ImageView ivTutorialHighlightAutoAI;
    public final ImageView ivTutorialHighlightBrush;
    public final ConstraintLayout layoutTutorialButton;
    public final LottieAnimationView tutorialAnimation;
    public final ImageView tutorialAutoAILine;
    public final LinearLayout tutorialBrush;
    public final ImageView tutorialBrushLine;
    public final LinearLayout tutorialDetectAI;
    public final Slider tutorialSlider;
    public final TextView tvGuideline;
    public final TextView tvTutorialAutoAI;
    public final ConstraintLayout vTutorialSlider;
    /** The auto-AI part of the overlay: visible while that step shows. */
    public final View autoAiTutorialView;

    /**
     * Twenty-two views come from the caller and none is null-checked. autoAiTutorialView has no
     * parameter because it reuses groupTutorialAutoAI.
     */
    public AutoAiTutorialBinding(ConstraintLayout root, Button btnTutorialAction, ImageButton btnTutorialEraser,
            ImageButton btnTutorialHand, View dummyBody, View dummyHeader, Group groupTutorialAutoAI,
            Group groupTutorialBrush, AppCompatImageView imgTutorialAIDetect, ImageView imgTutorialBrush,
            ImageView ivTutorialHighlightAutoAI, ImageView ivTutorialHighlightBrush,
            ConstraintLayout layoutTutorialButton, LottieAnimationView tutorialAnimation, ImageView tutorialAutoAILine,
            LinearLayout tutorialBrush, ImageView tutorialBrushLine, LinearLayout tutorialDetectAI,
            Slider tutorialSlider, TextView tvGuideline, TextView tvTutorialAutoAI, ConstraintLayout vTutorialSlider) {
        this.root = root;
        this.btnTutorialAction = btnTutorialAction;
        this.btnTutorialEraser = btnTutorialEraser;
        this.btnTutorialHand = btnTutorialHand;
        this.dummyBody = dummyBody;
        this.dummyHeader = dummyHeader;
        this.groupTutorialAutoAI = groupTutorialAutoAI;
        this.groupTutorialBrush = groupTutorialBrush;
        this.imgTutorialAIDetect = imgTutorialAIDetect;
        this.imgTutorialBrush = imgTutorialBrush;
        this.ivTutorialHighlightAutoAI = ivTutorialHighlightAutoAI;
        this.ivTutorialHighlightBrush = ivTutorialHighlightBrush;
        this.layoutTutorialButton = layoutTutorialButton;
        this.tutorialAnimation = tutorialAnimation;
        this.tutorialAutoAILine = tutorialAutoAILine;
        this.tutorialBrush = tutorialBrush;
        this.tutorialBrushLine = tutorialBrushLine;
        this.tutorialDetectAI = tutorialDetectAI;
        this.tutorialSlider = tutorialSlider;
        this.tvGuideline = tvGuideline;
        this.tvTutorialAutoAI = tvTutorialAutoAI;
        this.vTutorialSlider = vTutorialSlider;
        // Set from the same Group as groupTutorialAutoAI, so changing visibility through either
        // field acts on one object. The View type hides the Group's own methods unless the field
        // is cast.
        this.autoAiTutorialView = groupTutorialAutoAI;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
