/*
 * Gives two measurement flags through one shared instance, reading FlagHolder.state again on each
 * call.
 */
package measurement;

import common.FlagHolder;

/** The measurement feature flags, read from FlagHolder.state. */
public final class FeatureFlags {
    public static final FeatureFlags INSTANCE = new FeatureFlags();

    private final Values values = new Values();

    public Values flags() {
        return values;
    }

    public static final class Values {
        /**
         * Nothing is cached, so a change in FlagHolder.state shows on the next read.
         */
        public long settingValue() {
            return FlagHolder.state.getLong("measurement.feature.setting", 0L);
        }

        public boolean flagValue() {
            return FlagHolder.state.getBoolean("measurement.feature.flag", false);
        }
    }
}
