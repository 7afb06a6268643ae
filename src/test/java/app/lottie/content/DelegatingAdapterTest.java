/*
 * Checks DelegatingAdapter in two roles. As a composite Loadable, it drives several loaders until
 * each reaches its end. As a builder, it gathers the flag keys marked true plus all flags of
 * another CommandSet.
 */
package app.lottie.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import ads2.CommandSet;
import ads2.Loadable;

import androidx.media3.common.FlagSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DelegatingAdapterTest {

  /** A loader that has data up to its end and loads one step per call. */
  private static final class StepLoader implements Loadable {
    long next;
    final long end;

    StepLoader(long next, long end) {
      this.next = next;
      this.end = end;
    }

    /**
     * Once next reaches end, both positions return Long.MIN_VALUE, Media3's end-of-source value,
     * which the composite must report once every loader is done.
     */
    @Override public long getBufferedPosition() { return next >= end ? Long.MIN_VALUE : next; }
    @Override public long getNextLoadPosition() { return next >= end ? Long.MIN_VALUE : next; }
    /**
     * Each call advances by 10 and reports that progress was made.
     */
    @Override public boolean continueLoading(long positionUs) { next += 10; return true; }
    @Override public boolean isLoading() { return next < end; }
    @Override public void reevaluate(long positionUs) {}
  }

  @Test
  public void compositeLoadsEveryLoaderUpToItsEnd() {
    StepLoader audio = new StepLoader(0, 30);
    StepLoader video = new StepLoader(10, 20);
    DelegatingAdapter composite = new DelegatingAdapter(new Loadable[] {audio, video}, 0);
    // The lowest pending position, 0 from audio, becomes the composite's next load position.
    assertEquals(0, composite.getNextLoadPosition());
    assertTrue(composite.continueLoading(0));
    // A single continueLoading call took audio from 0 to 30 in three steps and video from 10 to 20
    // in one step, so the composite keeps looping until no loader has work left.
    assertEquals(30, audio.next);
    assertEquals(20, video.next);
    assertFalse(composite.isLoading());
    assertEquals(Long.MIN_VALUE, composite.getBufferedPosition());
  }

  @Test
  public void builderCollectsKeysAndCopiedFlags() {
    CommandSet other = new CommandSet(new FlagSet.Builder().add(7).add(9).build());
    // appendKey(5, false) leaves 5 out, so only 3, 7 and 9 remain, giving a size of 3.
    CommandSet built = new DelegatingAdapter().appendKey(3, true).appendKey(5, false).addAll(other).build();
    assertTrue(built.flags.contains(3));
    assertFalse(built.flags.contains(5));
    assertTrue(built.flags.contains(7) && built.flags.contains(9));
    assertEquals(3, built.flags.size());
  }
}
