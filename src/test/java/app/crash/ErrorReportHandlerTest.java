/*
 * Checks that a ListSnapshot.Restored survives a round trip through its Bundle form and
 * ErrorReportHandler.INSTANCE.fromBundle. Window and period durations and the shuffle order must
 * come back unchanged, and when the shuffle entry is absent, reading falls back to natural order.
 */
package app.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.media3.common.Timeline;

import com.google.common.collect.ImmutableList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorReportHandlerTest {

  /**
   * Wraps a Timeline.Window that carries only the given duration, so each window in the test is
   * told apart by its duration alone.
   */
  private static ListSnapshot.Primary window(long durationUs) {
    Timeline.Window window = new Timeline.Window();
    window.durationUs = durationUs;
    return new ListSnapshot.Primary(window);
  }

  private static ListSnapshot.Secondary period(long durationUs) {
    Timeline.Period period = new Timeline.Period();
    period.durationUs = durationUs;
    return new ListSnapshot.Secondary(period);
  }

  @Test
  public void timelineIsRebuiltFromItsBinderLists() {
    // Three windows with shuffle order 2, 0, 1 lets the check tell a kept shuffle from natural
    // order.
    ListSnapshot.Restored timeline = new ListSnapshot.Restored(
        ImmutableList.of(window(1_000_000), window(2_000_000), window(3_000_000)),
        ImmutableList.of(period(1_000_000)), new int[] {2, 0, 1});
    Bundle bundle = timeline.toBundle();

    ListSnapshot.Restored read = (ListSnapshot.Restored) ErrorReportHandler.INSTANCE.fromBundle(bundle);
    assertEquals(3, read.windows.size());
    assertEquals(2_000_000, read.windows.get(1).window.durationUs);
    assertEquals(1_000_000, read.periods.get(0).period.durationUs);
    assertArrayEquals(new int[] {2, 0, 1}, read.shuffledWindowIndices);

    // Removing keyForField(2) drops the shuffle entry, so three windows read back in order 0, 1,
    // 2.
    bundle.remove(ListSnapshot.keyForField(2));
    read = (ListSnapshot.Restored) ErrorReportHandler.INSTANCE.fromBundle(bundle);
    assertArrayEquals(new int[] {0, 1, 2}, read.shuffledWindowIndices);
  }
}
