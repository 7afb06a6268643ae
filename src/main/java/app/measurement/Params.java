package app.measurement;

import java.util.Map;
import java.util.TreeMap;

/** A group of hit parameters; merge copies this group's values into another of the same class. */
public abstract class Params {
    public abstract void merge(Params other);

    /** The entries by key, leaving out those without a value: {a=1, b=x}. */
    public static String format(Map map) {
        Map<String, Object> sorted = new TreeMap<>();
        for (Object entry : map.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            if (e.getValue() != null) {
                sorted.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        return sorted.toString();
    }
}
