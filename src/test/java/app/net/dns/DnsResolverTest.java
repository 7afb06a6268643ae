/*
 * Runs DnsResolver without Robolectric. Resolving "localhost" must give a loopback address.
 * handleCorruption, given a null second argument, must throw back the very CorruptionException it
 * received.
 */
package app.net.dns;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.datastore.core.CorruptionException;
import java.net.InetAddress;
import org.junit.Test;

public class DnsResolverTest {
    @Test
    public void resolvesLocalhostThroughTheSystemResolver() throws Exception {
        InetAddress address = new DnsResolver().resolve("localhost");
        assertTrue(address.isLoopbackAddress());
    }

    @Test
    public void corruptionIsPassedOnUnhandled() {
        CorruptionException corruption = new CorruptionException("bad file", null);
        try {
            new DnsResolver().handleCorruption(corruption, null);
            // If handleCorruption returns normally, fail's AssertionError is caught below and then
            // fails assertSame instead.
            fail();
        } catch (Throwable thrown) {
            assertSame(corruption, thrown);
        }
    }
}
