/*
 * Checks the launcher splash screen on two kinds of launch. On a normal launch it shows its
 * progress view, and once two seconds of main-looper time pass it hides it, starts HomeActivity
 * and finishes. When it is not the task root it finishes during setup without ever setting its
 * layout.
 */
package ixvelio.app.remove.screen.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import ixvelio.app.remove.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    /**
     * Both tests start the activity with this MAIN/LAUNCHER intent.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void showsProgressThenAsksForHome() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent());
        SplashScreenActivity activity = controller.create().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading_progress).getVisibility());

        controller.start().resume().visible();
        // Runs the paused main looper forward two seconds of virtual time, letting the delayed
        // hand-off fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(View.GONE, activity.findViewById(R.id.loading_progress).getVisibility());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("ixvelio.app.remove.screen.home.HomeActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondLauncherCopyClosesItself() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class, launcherIntent());
        // Set on the shadow before setup, so the check made during creation already sees a
        // non-root task.
        shadowOf(controller.get()).setIsTaskRoot(false);
        SplashScreenActivity activity = controller.setup().get();

        assertTrue(activity.isFinishing());
        // A null lookup shows no layout was inflated.
        assertNull(activity.findViewById(R.id.loading_progress));
    }
}
