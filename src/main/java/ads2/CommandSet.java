package ads2;

import androidx.media3.common.FlagSet;

/** A set of available commands, kept as flags. */
public final class CommandSet {
  public final FlagSet flags;

  public CommandSet(FlagSet flags) {
    this.flags = flags;
  }
}
