package app.crash;

import android.os.Bundle;

/** A value that can be written to a Bundle and read back by its Creator. */
public interface Bundleable {

  Bundle toBundle();

  /** Reads a value back from the Bundle its toBundle wrote. */
  interface Creator<T extends Bundleable> {
    T fromBundle(Bundle bundle);
  }
}
