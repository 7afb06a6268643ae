/*
 * Holds the views of the activity_quaro_vik layout: inflate builds the view tree with no parent,
 * and the private constructor looks up each child once by id, so callers reach the views as final
 * fields and attach [root] themselves.
 */
package ixvelio.app.remove.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.R;

/** Views of layout activity_quaro_vik (the anime result screen). */
public final class ActivityQuaroVikBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final View anchor;
    public final View blockView;
    public final Button btnRetry;
    public final TextView imageOnly;
    public final ImageView imgBack;
    public final LinearLayout layoutResultModels;
    public final LayoutQuaroVikShareBinding layoutQuaroVikShare;
    public final FrameLayout mediaContainer;
    public final ImageView refresh;
    public final TextView subtitle;
    public final TextView title;

    private ActivityQuaroVikBinding(ConstraintLayout root) {
        this.root = root;
        this.anchor = root.findViewById(R.id.anchor);
        this.blockView = root.findViewById(R.id.blockView);
        this.btnRetry = root.findViewById(R.id.btnRetry);
        this.imageOnly = root.findViewById(R.id.imageOnly);
        this.imgBack = root.findViewById(R.id.imgBack);
        this.layoutResultModels = root.findViewById(R.id.layoutResultModels);
        // The share section is an included layout, so it gets its own binding, bound to that
        // included view, instead of a plain view field.
        this.layoutQuaroVikShare = LayoutQuaroVikShareBinding.bind(root.findViewById(R.id.layoutQuaroVikShare));
        // This id is written media_container in the layout, unlike the camel-case ids beside it.
        this.mediaContainer = root.findViewById(R.id.media_container);
        this.refresh = root.findViewById(R.id.refresh);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.title = root.findViewById(R.id.title);
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the root's layout params from the
     * file are not applied until a caller adds the root somewhere.
     */
    public static ActivityQuaroVikBinding inflate(LayoutInflater inflater) {
        return new ActivityQuaroVikBinding((ConstraintLayout) inflater.inflate(R.layout.activity_quaro_vik, null, false));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
