/*
 * Checks that EmptyTimeline behaves as media3's Timeline.EMPTY: it reports itself empty, resolves
 * no period uid to an index, and compares equal to it.
 */
package ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.C;
import androidx.media3.common.Timeline;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyTimelineTest {
    @Test
    public void hasNoWindowsOrPeriods() {
        EmptyTimeline timeline = new EmptyTimeline();
        assertTrue(timeline.isEmpty());
        assertEquals(C.INDEX_UNSET, timeline.getIndexOfPeriod(new Object()));
        assertEquals(Timeline.EMPTY, timeline);
    }
}
