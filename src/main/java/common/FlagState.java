package common;

import shared.FlagContext;

/** The flag values the measurement feature flags read. */
public final class FlagState extends FlagContext {
}
