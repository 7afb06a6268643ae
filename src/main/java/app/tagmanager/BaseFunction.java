package app.tagmanager;

/** A function that takes its arguments already evaluated. */
public abstract class BaseFunction implements BuiltinFunction {
    public abstract Value invoke(EvaluationContext context, Value... arguments);

    @Override
    public Value execute(EvaluationContext context, Value... arguments) {
        return invoke(context, arguments);
    }
}
