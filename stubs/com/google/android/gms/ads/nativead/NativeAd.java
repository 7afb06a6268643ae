// Stand-in for the Google Mobile Ads SDK's NativeAd (the SDK is not served): the placeholder ad the
// stand-in AdLoader hands out, with plain text assets and a solid grey icon.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeAd {
    private final Image icon = new Image() {
        private final Drawable drawable = new ColorDrawable(0xFF9E9E9E);

        @Override
        public Drawable getDrawable() {
            return drawable;
        }
    };
    private boolean destroyed;

    protected NativeAd() {
    }

    public String getHeadline() {
        return "Placeholder ad";
    }

    public String getBody() {
        return "An ad from the Mobile Ads stand-in";
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
