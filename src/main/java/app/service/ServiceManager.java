package app.service;

/** Holds the service's settings, which functions of the tag language may change. */
public final class ServiceManager {
    private final Settings settings = new Settings();

    public Settings getSettings() {
        return settings;
    }

    /** Settings of the service. */
    public static final class Settings {
        /** Whether the service is on; it starts on. */
        public volatile boolean enabled = true;
    }
}
