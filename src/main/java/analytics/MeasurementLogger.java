/*
 * Writes the measurement runtime's messages to the Android log under the tag "FA". Each Channel
 * fixes one priority for all its lines, and only an error channel exists.
 */
package analytics;

import android.util.Log;

/** The measurement runtime's log, by level. */
public final class MeasurementLogger {
    public final Channel error = new Channel(Log.ERROR);

    /** Messages of one level. */
    public static final class Channel {
        private final int priority;

        Channel(int priority) {
            this.priority = priority;
        }

        public void log(String message) {
            Log.println(priority, "FA", message);
        }

        public void logWithValue(String message, Object value) {
            // The value is joined by string concatenation, so a null value prints as "null".
            Log.println(priority, "FA", message + ": " + value);
        }
    }
}
