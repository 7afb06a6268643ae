/*
 * Holds named members in a HashMap, where put replaces any member of the same name.
 */
package measurement;

import java.util.HashMap;
import java.util.Map;

/** A script object: named members. */
public class ScriptObject implements ScriptValue {
    private final Map<String, ScriptValue> members = new HashMap<>();

    /**
     * Tells a missing member from one stored as null, which get returns for both.
     */
    public boolean has(String name) {
        return members.containsKey(name);
    }

    public ScriptValue get(String name) {
        return members.get(name);
    }

    public void put(String name, ScriptValue value) {
        members.put(name, value);
    }

    @Override
    public String asString() {
        return "[object Object]";
    }
}
