/*
 * Holds the views of the settings screen. inflate creates a detached LinearLayout root, and the
 * private constructor looks up each row by id once. Most rows are plain Views, so they are used
 * only through View methods such as click listeners.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.switchmaterial.SwitchMaterial;
import ixvelio.app.remove.R;

/** Views of layout activity_setting. */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout root;
    public final View vPremiumBanner;
    public final View vFaq;
    public final View vTermsOfService;
    public final View vFeedback;
    public final View vToggle;
    /**
     * This is the only typed control among the rows. The vToggle row above it is a separate View,
     * so the switch and its row can have separate listeners.
     */
    public final SwitchMaterial toggleSwitch;

    /**
     * This constructor is private, so inflate is the only entry point. Any id missing from
     * activity_setting leaves its field null.
     */
    private SettingBinding(LinearLayout root) {
        this.root = root;
        this.vPremiumBanner = root.findViewById(R.id.vPremiumBanner);
        this.vFaq = root.findViewById(R.id.vFaq);
        this.vTermsOfService = root.findViewById(R.id.vTermsOfService);
        this.vFeedback = root.findViewById(R.id.vFeedback);
        this.vToggle = root.findViewById(R.id.vToggle);
        this.toggleSwitch = root.findViewById(R.id.toggleSwitch);
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        // A null parent means nothing is attached. The cast fails if the layout's top element is
        // not a LinearLayout.
        return new SettingBinding((LinearLayout) inflater.inflate(R.layout.activity_setting, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
