/*
 * Checks that ExitAppActivity finishes on a timer: after 500 ms of main-looper time it is still
 * open, and after 1100 ms in total it is finishing.
 */
package ixvelio.app.remove.screen.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitAppActivityTest {

    @Test
    public void closesTheTaskAfterASecond() {
        ExitAppActivity activity = Robolectric.buildActivity(ExitAppActivity.class).setup().get();
        // idleFor advances the paused looper's clock, so delayed posts run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
    }
}
