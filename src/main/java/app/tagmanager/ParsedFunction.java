package app.tagmanager;

/** A function read from JSON, with the scope its names resolve in. */
public final class ParsedFunction {
    public final InstructionValue body;
    /** The defining scope; when unset, names resolve in the caller's context. */
    public EvaluationContext context;

    public ParsedFunction(InstructionValue body) {
        this.body = body;
    }

    public Value evaluate(EvaluationContext caller) {
        EvaluationContext scope = new EvaluationContext(context != null ? context : caller);
        return Evaluator.evaluate(scope, body);
    }
}
