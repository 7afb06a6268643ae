package app.tagmanager;

/** A function of the language, called with evaluated arguments. */
public interface BuiltinFunction {
    Value execute(EvaluationContext context, Value... arguments);
}
