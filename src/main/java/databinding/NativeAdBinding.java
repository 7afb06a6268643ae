/*
 * Holds a native ad view and its five content children. bind builds the binding from an already
 * inflated view, while the public constructor lets a caller pass views found some other way.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.google.android.gms.ads.nativead.NativeAdView;
import ixvelio.app.remove.R;

/** Views of layout native_ad. */
public final class NativeAdBinding implements ViewBinding {
    public final NativeAdView root;
    public final TextView body;
    public final Button callToAction;
    public final LinearLayout groupContent;
    public final TextView headline;
    public final ImageView icon;

    public NativeAdBinding(NativeAdView root, TextView body, Button callToAction, LinearLayout groupContent,
            TextView headline, ImageView icon) {
        this.root = root;
        this.body = body;
        this.callToAction = callToAction;
        this.groupContent = groupContent;
        this.headline = headline;
        this.icon = icon;
    }

    /**
     * The cast throws ClassCastException unless view is the Google NativeAdView. Each child lookup
     * returns null when its id is missing, and that leaves a null field.
     */
    public static NativeAdBinding bind(View view) {
        return new NativeAdBinding((NativeAdView) view, view.findViewById(R.id.body), view.findViewById(R.id.callToAction),
                view.findViewById(R.id.groupContent), view.findViewById(R.id.headline), view.findViewById(R.id.icon));
    }

    @Override
    public NativeAdView getRoot() {
        return root;
    }
}
