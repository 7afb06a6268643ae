package analytics;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app-wide FirebaseAnalytics, created once on first use (what Firebase.analytics keeps);
 * callers create it under {@link #lock}.
 */
public final class AnalyticsHolder {
    public static volatile FirebaseAnalytics instance;
    /** The same cache under the name other callers use; both hold the one FirebaseAnalytics. */
    public static volatile FirebaseAnalytics analytics;
    public static final Object lock = new Object();
    public static final Object LOCK = lock;

    /** Firebase.analytics: the app-wide FirebaseAnalytics (the argument stands for the Firebase object). */
    public static FirebaseAnalytics getAnalytics(Object firebase) {
        return FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());
    }

    private AnalyticsHolder() {
    }
}
