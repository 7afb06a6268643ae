/*
 * Acts both as a DRM factory and as a Firebase component factory, through two shared instances.
 * acquire tries to create the framework DRM object for a scheme UUID and falls back to another
 * implementation if that fails. create passes component creation on to AbtRegistrar.
 */
package app.lottie.content;

import android.media.UnsupportedSchemeException;

import com.google.firebase.abt.component.AbtRegistrar;

import java.util.UUID;

import drm.BottomSheetAnimator;
import androidx.media3.exoplayer.drm.UnsupportedDrmException;
import drm.ParamKeys;

public final class DrmFactoryHolder implements BottomSheetAnimator.Factory, com.google.firebase.components.ComponentFactory {
  public static final DrmFactoryHolder frameworkDrmFactory = new DrmFactoryHolder();
  public static final DrmFactoryHolder defaultDrmFactory = new DrmFactoryHolder();

  /**
   * Maps merge mode numbers 1 to 5 to their names. Any other value yields the text "null", not a
   * null reference. Example: 3 gives "SUBTRACT" and 7 gives "null".
   */
  public static String blendModeName(int i) {
    if (i == 1) return "MERGE";
    if (i == 2) return "ADD";
    if (i == 3) return "SUBTRACT";
    if (i == 4) return "INTERSECT";
    if (i == 5) return "EXCLUDE_INTERSECTIONS";
    return "null";
  }

  @Override
  public Object create(com.google.firebase.components.ComponentContainer c) {
    return AbtRegistrar.a(c);
  }

  @Override
  public BottomSheetAnimator acquire(UUID uuid) {
    int i = ParamKeys.TYPE;
    UnsupportedDrmException error;
    try {
      return new ParamKeys(uuid);
    } catch (UnsupportedSchemeException e) {
      // Both catch blocks fall through to the warning and the fallback below. So acquire does not
      // throw for these failures and always returns a non-null object.
      error = new UnsupportedDrmException(1, e);
    } catch (Exception e) {
      error = new UnsupportedDrmException(2, e);
    }
    // Falls back to another implementation when the framework one cannot be created.
    androidx.media3.common.util.Log.w("FrameworkMediaDrm",  "Failed to instantiate a FrameworkMediaDrm for uuid: " + uuid  + ".");
    return new drm.FallbackDrm();
  }
}
