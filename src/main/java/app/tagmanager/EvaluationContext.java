package app.tagmanager;

import java.util.HashMap;
import java.util.Map;

/** A scope of named values; a lookup not found here goes on to the parent scope. */
public final class EvaluationContext {
    public final EvaluationContext parent;
    private final Map<String, Value> values = new HashMap<>();

    public EvaluationContext(EvaluationContext parent) {
        this.parent = parent;
    }

    public void define(String name, Value value) {
        values.put(name, value);
    }

    /** The value bound to name here or in a parent scope; UNDEFINED when none binds it. */
    public Value lookup(String name) {
        for (EvaluationContext scope = this; scope != null; scope = scope.parent) {
            Value value = scope.values.get(name);
            if (value != null) {
                return value;
            }
        }
        return InternalValue.UNDEFINED;
    }
}
