package drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import androidx.media3.common.C;

import java.util.UUID;

/** The platform's MediaDrm for one scheme; opening it fails for a scheme the device lacks. */
public final class ParamKeys implements BottomSheetAnimator {
  /** The crypto type of platform DRM. */
  public static final int TYPE = C.CRYPTO_TYPE_FRAMEWORK;

  public final UUID uuid;
  public final MediaDrm mediaDrm;

  public ParamKeys(UUID uuid) throws UnsupportedSchemeException {
    this.uuid = uuid;
    this.mediaDrm = new MediaDrm(uuid);
  }
}
