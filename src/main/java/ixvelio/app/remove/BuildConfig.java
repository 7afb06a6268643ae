package ixvelio.app.remove;

/** Build constants of the app (what the Android build would generate for the PROD flavor). */
public final class BuildConfig {
    public static final String FLAVOR = "PROD";

    private BuildConfig() {
    }
}
