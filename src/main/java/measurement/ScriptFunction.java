/*
 * Subclasses supply invoke, which gets the evaluator and the raw parameter list; asString gives
 * "function".
 */
package measurement;

import java.util.List;

/** A callable script value. */
public abstract class ScriptFunction implements ScriptValue {
    public abstract ScriptValue invoke(Evaluator evaluator, List params);

    @Override
    public String asString() {
        return "function";
    }
}
