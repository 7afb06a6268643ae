package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app-wide FirebaseAnalytics, created once on first use (what Firebase.analytics keeps);
 * callers create it under {@link #lock}.
 */
public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    public static final Object lock = new Object();

    private AnalyticsHolder() {
    }
}
