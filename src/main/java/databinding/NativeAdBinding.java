package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.gms.ads.nativead.NativeAdView;
import ixvelio.app.remove.R;

/** Views of layout native_ad, the native ad row included where a screen shows an ad. */
public final class NativeAdBinding implements ViewBinding {
    public final NativeAdView root;
    public final TextView body;
    public final Button callToAction;
    /** The ad's own views, hidden until an ad is bound. */
    public final Group groupContent;
    public final TextView headline;
    public final ImageView icon;

    public NativeAdBinding(NativeAdView root, TextView body, Button callToAction, Group groupContent,
            TextView headline, ImageView icon) {
        this.root = root;
        this.body = body;
        this.callToAction = callToAction;
        this.groupContent = groupContent;
        this.headline = headline;
        this.icon = icon;
    }

    @Override
    public NativeAdView getRoot() {
        return root;
    }

    /** Binds an inflated native_ad row; a missing view throws with its resource name. */
    public static NativeAdBinding bind(View rootView) {
        int id = R.id.body;
        TextView body = ViewBindings.findChildViewById(rootView, id);
        if (body != null) {
            id = R.id.callToAction;
            Button callToAction = ViewBindings.findChildViewById(rootView, id);
            if (callToAction != null) {
                id = R.id.groupContent;
                Group groupContent = ViewBindings.findChildViewById(rootView, id);
                if (groupContent != null) {
                    id = R.id.headline;
                    TextView headline = ViewBindings.findChildViewById(rootView, id);
                    if (headline != null) {
                        id = R.id.icon;
                        ImageView icon = ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            return new NativeAdBinding((NativeAdView) rootView, body, callToAction, groupContent,
                                    headline, icon);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
