package core;

import android.os.Bundle;

/** Receives the events containers fire. */
public interface EventManager {
    void logEvent(String origin, String name, Bundle params, long timestampMillis);
}
