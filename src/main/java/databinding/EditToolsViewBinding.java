/*
 * Holds the tool bar's views exactly as passed in. These are the auto and manual mode buttons, a
 * control group for each, and the brush options with a size slider and draw and erase buttons. The
 * fields are final and no view is looked up, and getRoot returns the LinearLayout root given.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.slider.Slider;

/** Views of layout view_edit_tools (the editor's tool bar). */
public final class EditToolsViewBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView btnAutoAi;
    public final TextView btnManual;
    public final LinearLayout autoGroup;
    public final TextView btnObjects;
    public final LinearLayout manualGroup;
    public final TextView btnBrush;
    public final LinearLayout brushOptions;
    public final LinearLayout sizeOption;
    public final Slider brushSizeSlider;
    public final LinearLayout modeOption;
    public final TextView btnDraw;
    public final TextView btnErase;

    /**
     * Thirteen views arrive with no null checks, so the caller must supply each one already found.
     * A missing one stays null in its field for the life of the binding.
     */
    public EditToolsViewBinding(LinearLayout root, TextView btnAutoAi, TextView btnManual, LinearLayout autoGroup,
            TextView btnObjects, LinearLayout manualGroup, TextView btnBrush, LinearLayout brushOptions,
            LinearLayout sizeOption, Slider brushSizeSlider, LinearLayout modeOption, TextView btnDraw,
            TextView btnErase) {
        this.root = root;
        this.btnAutoAi = btnAutoAi;
        this.btnManual = btnManual;
        this.autoGroup = autoGroup;
        this.btnObjects = btnObjects;
        this.manualGroup = manualGroup;
        this.btnBrush = btnBrush;
        this.brushOptions = brushOptions;
        this.sizeOption = sizeOption;
        this.brushSizeSlider = brushSizeSlider;
        this.modeOption = modeOption;
        this.btnDraw = btnDraw;
        this.btnErase = btnErase;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
