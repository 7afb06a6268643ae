package measurement;

/** Evaluates a script expression to its value. */
public interface Evaluator {
    ScriptValue evaluate(ScriptValue expression);
}
