// Stand-in for the Google Mobile Ads SDK's initialisation callback (the SDK is not served).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object status);
}
