// Stand-in for the Google Mobile Ads SDK's RewardedAd (the SDK is not served): a load succeeds at once
// with a plain placeholder ad; showing it reports it shown, grants its reward and then
// reports it closed, as the SDK does when the user watches the ad to the end.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;
    /** Whether the user watches the next ads to the end; a test's own call may set false (closed early, no reward). */
    public static boolean watchedToTheEnd = true;

    protected RewardedAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        FullScreenContentCallback c = callback;
        Handler main = new Handler(Looper.getMainLooper());
        if (c != null) main.post(c::onAdShowedFullScreenContent);
        if (watchedToTheEnd) main.post(() -> rewardListener.onUserEarnedReward(new RewardItem() {
        }));
        if (c != null) main.post(c::onAdDismissedFullScreenContent);
    }
}
