package analytics;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Settings per app id; a setting not set for the app reads as its default. */
public final class MeasurementSettings {
    private final Map<String, String> values = new ConcurrentHashMap<>();

    public void set(String appId, MeasurementFlags.Flag flag, String value) {
        values.put(appId + "/" + flag.name, value);
    }

    public String read(String appId, MeasurementFlags.Flag flag) {
        String value = appId == null ? null : values.get(appId + "/" + flag.name);
        return value != null ? value : flag.defaultValue;
    }
}
