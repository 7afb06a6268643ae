/*
 * Wraps the given IBinder under the rewarded-ad SKU listener interface descriptor.
 */
package ads2;

import android.os.IBinder;

public final class RewardedSkuListenerProxy extends BaseBinderProxy {
    public RewardedSkuListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener");
    }
}
