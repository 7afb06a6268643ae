/*
 * Gathers flag values into a SparseBooleanArray and copies them into a media3 FlagSet once.
 */
package ads2;

import android.util.SparseBooleanArray;

import androidx.media3.common.FlagSet;

/** Collects flags, then builds them once into a FlagSet. */
public final class FlagSetBuilder {
  public final SparseBooleanArray flags = new SparseBooleanArray();
  public boolean built;

  public FlagSetBuilder add(int flag) {
    // Once build has run, adding again throws.
    if (built) throw new IllegalStateException();
    flags.append(flag, true);
    return this;
  }

  public FlagSet build() {
    if (built) throw new IllegalStateException();
    built = true;
    FlagSet.Builder builder = new FlagSet.Builder();
    // Flags are added in the array's ascending key order.
    for (int i = 0; i < flags.size(); i++) {
      builder.add(flags.keyAt(i));
    }
    return builder.build();
  }
}
