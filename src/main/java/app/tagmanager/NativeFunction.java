package app.tagmanager;

/**
 * A function that gets its arguments unevaluated and evaluates only those it needs (as the
 * ternary does with its branches).
 */
public interface NativeFunction extends BuiltinFunction {
    Value call(EvaluationContext context, Value... arguments);

    @Override
    default Value execute(EvaluationContext context, Value... arguments) {
        return call(context, arguments);
    }
}
