package analytics;

/** Per-app measurement settings, each with the value used when the app has none. */
public final class MeasurementFlags {
    /** The setting a caller asks the runtime for through MeasurementTask (step 2). */
    public static final Flag REQUESTED_SETTING = new Flag("measurement.requested_setting", "");

    private MeasurementFlags() {
    }

    /** A setting's name and default. */
    public static final class Flag {
        public final String name;
        public final String defaultValue;

        public Flag(String name, String defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
