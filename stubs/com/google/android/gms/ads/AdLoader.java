// Stand-in for the Google Mobile Ads SDK's native AdLoader (the SDK is not served): a load succeeds at
// once on the main thread with a placeholder NativeAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final NativeAd.OnNativeAdLoadedListener onLoaded;

    AdLoader(NativeAd.OnNativeAdLoadedListener onLoaded) {
        this.onLoaded = onLoaded;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onLoaded != null) onLoaded.onNativeAdLoaded(new NativeAd() {
            });
        });
    }

    public static class Builder {
        private NativeAd.OnNativeAdLoadedListener onLoaded;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            onLoaded = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(onLoaded);
        }
    }
}
