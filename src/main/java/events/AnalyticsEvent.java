package events;

import android.os.Bundle;

import analytics.AnalyticsHolder;

/** One analytics event, its name and parameters; {@link #log()} sends it to Firebase Analytics. */
public final class AnalyticsEvent {
    public final String name;
    public final Bundle params;

    /** Bit 2 of {@code defaults} (the Kotlin default-argument mask) leaves the parameters empty. */
    public AnalyticsEvent(String name, Bundle params, int defaults) {
        this.name = name;
        this.params = (defaults & 2) != 0 || params == null ? new Bundle() : params;
    }

    public final void log() {
        AnalyticsHolder.getAnalytics(null).logEvent(name, params);
    }
}
