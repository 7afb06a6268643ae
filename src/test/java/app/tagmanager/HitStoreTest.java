/*
 * Stores one hit URL in a HitStore whose clock reads the test's now field, then reads it back with
 * peekHits. The first read with the HitTimeUpdater reports firstSendTime 0 and records the current
 * time. A later read shows that recorded time. A read more than four hours after time 1000 leaves
 * nothing for the next read to return.
 */
package app.tagmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Hits go into the SQLite store and come back; the first hand-out stamps the send time. */
@RunWith(RobolectricTestRunner.class)
public class HitStoreTest {
    private long now = 1_000L;

    @Test
    public void hitIsStoredReadBackAndExpires() {
        // The clock lambda reads now on every call, so assigning the field moves the store's time.
        HitStore store = new HitStore(RuntimeEnvironment.getApplication(), "hits.db", () -> now);
        assertTrue(store.storeHit("https://example.invalid/collect?v=1"));
        HitTimeUpdater updater = new HitTimeUpdater(store);

        List<HitRecord> first = store.peekHits(10, updater);
        assertEquals(1, first.size());
        assertEquals("https://example.invalid/collect?v=1", first.get(0).url);
        // Reported as 0 on this first read. The updater records 1000 as the send time.
        assertEquals(0L, first.get(0).firstSendTime);

        now = 5_000L;
        List<HitRecord> again = store.peekHits(10, updater);
        // Still 1000, not 5000: the send time is recorded only once.
        assertEquals(1_000L, again.get(0).firstSendTime);

        // One millisecond past four hours after 1000. After this read with the updater, a read
        // with no updater finds no hits.
        now = 1_000L + 4 * 60 * 60 * 1000L + 1;
        store.peekHits(10, updater);
        assertEquals(0, store.peekHits(10, null).size());
    }
}
