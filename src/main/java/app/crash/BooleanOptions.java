/*
 * Holds an optional boolean setting and writes it to a Bundle. The no-argument constructor means
 * "unset" (both fields false), and the one-argument constructor marks the flag present and stores
 * its value. toBundle, equals and hashCode all work from the same two fields, so two instances
 * that are equal also produce the same Bundle content.
 */
package app.crash;

import android.os.Bundle;

import java.util.Arrays;

public final class BooleanOptions extends Options {
  public static final BundleConvertible.Factory<BooleanOptions> CREATOR = BooleanOptionsFactory.INSTANCE;
  public final boolean hasFlag;
  public final boolean flagValue;

  /**
   * Turns the index into a base-36 string, so 0, 1 and 2 become "0", "1" and "2", and 10 would
   * become "a". toBundle uses these strings as its keys.
   */
  public static String keyFor(int i) {
    return Integer.toString(i, 36);
  }

  public BooleanOptions(boolean z) {
    this.hasFlag = true;
    this.flagValue = z;
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(keyFor(0), 3);
    bundle.putBoolean(keyFor(1), this.hasFlag);
    bundle.putBoolean(keyFor(2), this.flagValue);
    return bundle;
  }

  public BooleanOptions() {
    this.hasFlag = false;
    this.flagValue = false;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof BooleanOptions)) return false;
    BooleanOptions booleanOptions = (BooleanOptions) obj;
    return flagValue == booleanOptions.flagValue && hasFlag == booleanOptions.hasFlag;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{hasFlag, flagValue});
  }
}
