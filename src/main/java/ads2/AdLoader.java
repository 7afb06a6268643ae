package ads2;

import android.os.Handler;

/** Loads ads for one slot; current is the ad it shows, scheduler the handler its tasks run on. */
public final class AdLoader {
  public LoadedAd current;
  public final Handler scheduler;

  public AdLoader(Handler scheduler) {
    this.scheduler = scheduler;
  }
}
