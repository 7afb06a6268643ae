package app.crash;

import android.os.Bundle;

/** Reads a BooleanOptions back: key 0 must hold type 3, key 1 whether it is set, key 2 its value. */
public final class BooleanOptionsFactory implements BundleConvertible.Factory<BooleanOptions> {
  public static final BooleanOptionsFactory INSTANCE = new BooleanOptionsFactory();

  @Override
  public BooleanOptions fromBundle(Bundle bundle) {
    if (bundle.getInt(BooleanOptions.keyFor(0), -1) != 3) {
      throw new IllegalArgumentException();
    }
    boolean hasFlag = bundle.getBoolean(BooleanOptions.keyFor(1), false);
    return hasFlag
        ? new BooleanOptions(bundle.getBoolean(BooleanOptions.keyFor(2), false))
        : new BooleanOptions();
  }
}
