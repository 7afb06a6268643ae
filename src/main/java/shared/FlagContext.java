package shared;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Where flag values are read: values set for this process, else each flag's own default. */
public class FlagContext {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void set(String name, Object value) {
        values.put(name, value);
    }

    public long getLong(String name, long defaultValue) {
        Object value = values.get(name);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        Object value = values.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
