package widget;

import android.content.Context;
import android.widget.RelativeLayout;

/** The layout the ads code lays its overlay views out in, over the ad view. */
public final class AdContainerLayout extends RelativeLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }
}
