/*
 * Feeds a NetworkStatsReporter an ad event, a network-stats bundle and a load callback, and checks
 * that exactly one report goes out holding the request format, the event name, the network count
 * and the action.
 */
package ads2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkStatsReporterTest {
    @Test
    public void reportsTheLoadWithTheEventAndNetworkValues() {
        List<Map<String, String>> sent = new ArrayList<>();
        EventReport report = new EventReport();
        // The sink copies the params into a new map when a report is sent, so the recorded values
        // are those present at that moment.
        NetworkStatsReporter reporter = new NetworkStatsReporter(report, r -> sent.add(new LinkedHashMap<>(r.params)),
                new RequestInfo(Collections.singletonMap("format", "rewarded")));

        reporter.onAdEvent(new AdEvent(Collections.singletonMap("event", "impression")));
        Bundle extras = new Bundle();
        extras.putInt("cnt", 3);
        reporter.onNetworkStats(new SignalRequestParcel(extras));
        reporter.onAdLoaded();

        assertEquals(1, sent.size());
        assertEquals("rewarded", sent.get(0).get("format"));
        assertEquals("impression", sent.get(0).get("event"));
        // The int 3 stored under "cnt" arrives as the string "3" under network_coarse.
        assertEquals("3", sent.get(0).get("network_coarse"));
        assertEquals("loaded", sent.get(0).get("action"));
    }
}
