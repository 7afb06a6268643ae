package ads2;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.IObjectWrapper;

/** The app's view for a native ad, with its asset views by id. */
public interface NativeAdViewHolder {
    View findAssetView(String id);

    View getAdView();

    /** The frame over the ad view for views the SDK adds; may be null. */
    FrameLayout getOverlayFrame();

    void registerView(String id, View view, boolean clickable);

    String getAttributionKey();

    /** The ImageView.ScaleType the app set for the media, wrapped; null when none. */
    IObjectWrapper getMediaScaleType();
}
