package ads2;

/** A loaded ad with its view (if it has one); shown at most until destroyed. */
public final class LoadedAd {
  public final AdView view;
  public boolean shown;
  public boolean destroyed;

  public LoadedAd(AdView view) {
    this.view = view;
  }

  public void show() {
    if (!destroyed) shown = true;
  }

  public void destroy() {
    destroyed = true;
    shown = false;
  }
}
