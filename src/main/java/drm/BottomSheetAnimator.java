package drm;

import java.util.UUID;

/** A media DRM instance for one scheme, as the DRM factory hands it out. */
public interface BottomSheetAnimator {

  /** Opens a DRM instance for a scheme UUID. */
  interface Factory {
    BottomSheetAnimator acquire(UUID uuid);
  }
}
