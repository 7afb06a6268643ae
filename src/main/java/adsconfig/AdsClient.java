/*
 * Keeps flag values in a process-wide map keyed by flag name, falling back to each flag's default.
 */
package adsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads2.Flag;

/** The ads client's settings: values set for this process, else each flag's default. */
public final class AdsClient {
    public static final AdsClient instance = new AdsClient();

    public final FlagStore flags = new FlagStore();

    public static final class FlagStore {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public void set(Flag<?> flag, Object value) {
            values.put(flag.name, value);
        }

        public Object get(Flag<?> flag) {
            Object value = values.get(flag.name);
            // ConcurrentHashMap holds no nulls, so set(flag, null) throws NullPointerException and
            // an unset flag reads its default.
            return value != null ? value : flag.defaultValue;
        }
    }
}
