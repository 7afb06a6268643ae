/*
 * Checks that frameworkDrmFactory.acquire opens a platform DRM object bound to the scheme UUID it
 * was given.
 */
package app.lottie.content;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import drm.BottomSheetAnimator;
import drm.ParamKeys;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrmFactoryHolderTest {

  @Test
  public void acquireOpensThePlatformDrmForTheScheme() {
    UUID widevine = new UUID(0xEDEF8BA979D64ACEL, 0xA3C827DCD51D21EDL);
    BottomSheetAnimator drm = DrmFactoryHolder.frameworkDrmFactory.acquire(widevine);
    // The returned object is cast to ParamKeys to read back the scheme it holds.
    assertEquals(widevine, ((ParamKeys) drm).uuid);
  }
}
