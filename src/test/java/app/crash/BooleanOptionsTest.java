/*
 * Checks BooleanOptions bundle round trips: an option set to false comes back with hasFlag true
 * and flagValue false, and an unset option comes back equal to a fresh unset one.
 */
package app.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BooleanOptionsTest {

  @Test
  public void setAndUnsetOptionsSurviveABundle() {
    BooleanOptions down = BooleanOptions.CREATOR.fromBundle(new BooleanOptions(false).toBundle());
    assertTrue(down.hasFlag);
    // Checking both fields shows that an explicit false stays distinct from having no value.
    assertFalse(down.flagValue);
    assertEquals(new BooleanOptions(), BooleanOptions.CREATOR.fromBundle(new BooleanOptions().toBundle()));
  }
}
