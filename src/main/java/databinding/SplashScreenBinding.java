/*
 * Holds the three views of the splash screen: the ConstraintLayout root, an app-defined
 * ProgressView for loading, and the row holding the app name.
 */
package databinding;

import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.customview.ProgressView;

/** Views of layout activity_splash_screen. */
public final class SplashScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ProgressView loadingProgress;
    public final LinearLayout vAppName;

    /**
     * The constructor only stores the views given to it. A null argument stays a null field.
     */
    public SplashScreenBinding(ConstraintLayout root, ProgressView loadingProgress, LinearLayout vAppName) {
        this.root = root;
        this.loadingProgress = loadingProgress;
        this.vAppName = vAppName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
