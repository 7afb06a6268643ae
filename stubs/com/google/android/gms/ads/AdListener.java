// Stand-in for the Google Mobile Ads SDK's AdListener (the SDK is not served): the native loader
// reports a failed load here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
