/*
 * Checks that SafeContextWrapper.unwrap, given an Activity, returns the application instance
 * itself, compared by identity with assertSame.
 */
package ads2;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SafeContextWrapperTest {
    @Test
    public void unwrapsAnActivityToItsApplication() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        assertSame(RuntimeEnvironment.getApplication(), SafeContextWrapper.unwrap(activity));
    }
}
