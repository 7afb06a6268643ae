package tracking;

import com.facebook.appevents.iap.InAppPurchaseManager;

/** Automatic logging of in-app purchases: once enabled, start() begins tracking them. */
public final class TrackingManager {
  public static final TrackingManager INSTANCE = new TrackingManager();
  public static boolean enabled;

  private TrackingManager() {}

  public void start() {
    if (enabled) {
      InAppPurchaseManager.enableAutoLogging();
    }
  }
}
