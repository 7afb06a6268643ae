package analytics;

/** The measurement runtime of one app: its id, settings and log. */
public final class MeasurementRuntime {
    public final MeasurementSettings settings = new MeasurementSettings();
    private final Identity identity;
    private final MeasurementLogger logger = new MeasurementLogger();

    public MeasurementRuntime(String appId) {
        this.identity = new Identity(appId);
    }

    public Identity getIdentity() {
        return identity;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }

    /** Who the app is to measurement. */
    public static final class Identity {
        private final String appId;

        Identity(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
