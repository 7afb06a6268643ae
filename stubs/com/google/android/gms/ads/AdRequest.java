// Stand-in for the Google Mobile Ads SDK's AdRequest (the SDK is not served): a request carries
// nothing the placeholder ads need.
package com.google.android.gms.ads;

public class AdRequest {
    protected AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
