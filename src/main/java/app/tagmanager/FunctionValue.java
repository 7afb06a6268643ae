package app.tagmanager;

/** A callable value: a named function that takes evaluated arguments. */
public final class FunctionValue extends Value {
    public final String name;
    public final BuiltinFunction function;
    /** Calls the function, as a script callback is called: with values, not instructions. */
    public final Body body;

    /** The call form of a function value. */
    public interface Body {
        Value apply(EvaluationContext context, Value... arguments);
    }

    public FunctionValue(String name, BuiltinFunction function) {
        this.name = name;
        this.function = function;
        this.body = function::execute;
    }

    @Override
    public Object getValue() {
        return toString();
    }

    @Override
    public String toString() {
        return Types.toStringValue(this);
    }
}
