/*
 * Checks that SuspendCallHelper.callWithDefaults answers FALSE while no PRO_USER flag is stored
 * and TRUE once the flag is set to true in the app's preferences DataStore. Each edit runs under
 * runBlocking, so it is written before the next check reads it.
 */
package app.ui.support;

import static org.junit.Assert.assertEquals;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.PreferencesKeys;
import androidx.datastore.preferences.core.PreferencesKt;
import datastore.DataStoreKt;
import ixvelio.app.remove.IxveLioApplication;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The premium check a premium effect goes through (PelroLiaViewModel.selectEffect). */
@RunWith(RobolectricTestRunner.class)
public class PremiumCheckTest {

    @Test
    public void answersTheStoredPremiumFlag() throws InterruptedException {
        assertEquals(Boolean.FALSE, SuspendCallHelper.callWithDefaults(null, null, 1, null));

        // runBlocking drives the suspending edit from Java and returns only when the edit has
        // completed. done is the continuation edit receives.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                PreferencesKt.edit(DataStoreKt.getDataStore(IxveLioApplication.instance), (prefs, step) -> {
                    ((MutablePreferences) prefs).set(PreferencesKeys.booleanKey("PRO_USER"), true);
                    return Unit.INSTANCE;
                }, done));

        assertEquals(Boolean.TRUE, SuspendCallHelper.callWithDefaults(null, null, 1, null));

        // The DataStore outlives the test in this JVM: leave the user unpaid for the tests after it.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                PreferencesKt.edit(DataStoreKt.getDataStore(IxveLioApplication.instance), (prefs, step) -> {
                    ((MutablePreferences) prefs).remove(PreferencesKeys.booleanKey("PRO_USER"));
                    return Unit.INSTANCE;
                }, done));
    }
}
