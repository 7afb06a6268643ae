package drm;

/** Stands in for DRM when the platform's cannot be opened: it holds no keys and decrypts nothing. */
public final class FallbackDrm implements BottomSheetAnimator {}
