package ads2;

import android.os.Handler;

/** Lets go of an ad once its loader has moved on to another one. */
public final class AdTask implements Runnable {
  private final LoadedAd ad;
  private final AdLoader loader;
  private final Handler scheduler;

  public AdTask(LoadedAd ad, AdLoader loader, Handler scheduler) {
    this.ad = ad;
    this.loader = loader;
    this.scheduler = scheduler;
  }

  @Override
  public void run() {
    synchronized (loader) {
      if (loader.current != ad) {
        ad.destroy();
        scheduler.removeCallbacks(this);
      }
    }
  }
}
