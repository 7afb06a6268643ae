/*
 * Tests two rewarded-ad pieces: the close listener notifies the controller held by its
 * AdContainer, and the SKU listener proxy writes its interface token onto outgoing parcels.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Parcel;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RewardedAdListenersTest {
    private static final String SKU_LISTENER =
            "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdSkuListener";

    @Test
    public void closingTellsTheLoadedAdsController() {
        AtomicInteger closed = new AtomicInteger();
        new RewardedAdCloseListener(new AdContainer(closed::incrementAndGet)).onAdClosed();
        assertEquals(1, closed.get());
        // A container with a null controller must close without throwing.
        new RewardedAdCloseListener(new AdContainer(null)).onAdClosed();
    }

    @Test
    public void skuListenerProxyCallsTheBinderUnderItsInterface() {
        Binder binder = new Binder();
        RewardedSkuListenerProxy proxy = new RewardedSkuListenerProxy(binder);
        assertSame(binder, proxy.asBinder());
        Parcel call = proxy.obtainAndWriteInterfaceToken();
        // Writing left the position at the end, so it is rewound before reading.
        call.setDataPosition(0);
        // enforceInterface throws SecurityException when the token read does not match
        // SKU_LISTENER, which fails the test.
        call.enforceInterface(SKU_LISTENER);
        call.recycle();
    }
}
