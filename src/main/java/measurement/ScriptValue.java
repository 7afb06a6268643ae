package measurement;

/** A value in the measurement script runtime. */
public interface ScriptValue {
    ScriptValue TRUE = () -> "true";
    ScriptValue FALSE = () -> "false";

    String asString();
}
