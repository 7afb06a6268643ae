/*
 * Exercises the AdsService singleton under Robolectric: an interstitial and a rewarded ad are
 * loaded, shown once and used up. With ads disabled by remote config, or for a premium user, every
 * request gives nothing while its callbacks still run. The show count and the loaded interstitial
 * are static and outlive a test, as do the remote-config default and the PRO_USER DataStore flag.
 * So setUp zeroes the count and records the shipped value, and tearDown puts the value and the
 * flag back. idle drains the main looper, through which loads and show results arrive.
 */
package ixvelio.app.remove.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import datastore.DataStoreKt;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.repository.AdsService.AdsPosition;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsServiceTest {
    private Activity activity;
    private String shippedAdmobVersion;

    @Before
    public void setUp() {
        // A plain, set-up Activity to host the ads being shown.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Kept so that tearDown can restore the value a test overrides.
        shippedAdmobVersion = FirebaseRemoteConfig.getInstance().getString("VERSION_ENABLE_ADMOB");
        AdsService.adShowCount = 0;
    }

    @After
    public void tearDown() throws InterruptedException {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("VERSION_ENABLE_ADMOB", shippedAdmobVersion));
        setPremium(false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setPremium(boolean premium) throws InterruptedException {
        // Blocks until DataStore has stored PRO_USER, so the next check sees it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                PreferencesKt.edit(DataStoreKt.getDataStore(IxveLioApplication.instance), (prefs, c) -> {
                    ((MutablePreferences) prefs).set(PreferencesKeys.booleanKey("PRO_USER"), premium);
                    return Unit.INSTANCE;
                }, cont));
    }

    @Test
    public void loadedInterstitialIsShownOnceThenTheCallerGoesOn() {
        AdsService.INSTANCE.loadAd(AdsPosition.ON_REMOVE, null);
        idle();
        assertNotNull(AdsService.INSTANCE.getRemoveAd());
        assertNotNull(AdsService.interstitialAd);

        boolean[] done = {false};
        AdsService.INSTANCE.showInterstitialAd(activity, AdsPosition.ON_REMOVE, () -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        // The show completes through queued work, so the caller's callback runs only after the
        // looper is idled.
        assertFalse(done[0]);
        idle();

        assertTrue(done[0]);
        assertEquals(1, AdsService.adShowCount);
        // A shown interstitial is used up: the count rises to one and both references are cleared.
        assertNull(AdsService.INSTANCE.getRemoveAd());
        assertNull(AdsService.interstitialAd);
    }

    @Test
    public void watchedRewardedAdGrantsTheReward() {
        AdsService.INSTANCE.loadAd(AdsPosition.MAX_FREE_REWARD_ADS, null);
        idle();
        assertTrue(AdsService.INSTANCE.isRewardAvailable());

        List<String> calls = new ArrayList<>();
        AdsService.INSTANCE.showAd(activity, AdsPosition.MAX_FREE_REWARD_ADS,
                () -> record(calls, "reward"), () -> record(calls, "not watched"), () -> record(calls, "fail"), false);
        idle();

        // Only the reward callback runs, and the reward is no longer available after being shown
        // once.
        assertEquals(Collections.singletonList("reward"), calls);
        assertEquals(1, AdsService.adShowCount);
        assertFalse(AdsService.INSTANCE.isRewardAvailable());
    }

    @Test
    public void adsTurnedOffByRemoteConfigShowNothing() {
        // With this VERSION_ENABLE_ADMOB default, the service is expected to show no ad.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("VERSION_ENABLE_ADMOB", "3.0.0"));
        assertNothingShown();
    }

    @Test
    public void premiumUserSeesNoAds() throws InterruptedException {
        setPremium(true);
        assertTrue(AdsService.INSTANCE.isPurchased());
        assertNothingShown();
    }

    /**
     * Records a call and returns Unit, as the Kotlin callbacks expect.
     */
    private static Unit record(List<String> calls, String call) {
        calls.add(call);
        return Unit.INSTANCE;
    }

    /**
     * Loads two positions, then asks for an interstitial, a rewarded ad and the HOME native ad.
     * Each request still answers. The interstitial's done callback runs, the rewarded ad reports
     * failure rather than reward or not watched, and HOME answers with a null ad, while the show
     * count stays at zero.
     */
    private void assertNothingShown() {
        AdsService.INSTANCE.loadAd(AdsPosition.ENHANCING, null);
        AdsService.INSTANCE.loadAd(AdsPosition.ON_SAVE, null);
        idle();
        assertFalse(AdsService.INSTANCE.isRewardAvailable());

        List<String> calls = new ArrayList<>();
        AdsService.INSTANCE.show(activity, AdsPosition.ENHANCING, () -> record(calls, "interstitial done"));
        AdsService.INSTANCE.showRewardedAd(activity, AdsPosition.ON_SAVE,
                () -> record(calls, "reward"), () -> record(calls, "not watched"), () -> record(calls, "reward failed"), false);
        NativeAd[] home = {null};
        boolean[] answered = {false};
        AdsService.INSTANCE.showAd(AdsPosition.HOME, (id, ad) -> {
            answered[0] = true;
            home[0] = ad;
        });
        idle();

        assertEquals(List.of("interstitial done", "reward failed"), calls);
        assertTrue(answered[0]);
        assertNull(home[0]);
        assertEquals(0, AdsService.adShowCount);
    }
}
