package ads2;

import android.os.Bundle;

/** The extras bundle of an ad request being built. */
public final class BundleSink {
  public final Bundle extras = new Bundle();

  public void putExtras(Bundle bundle) {
    extras.putAll(bundle);
  }
}
