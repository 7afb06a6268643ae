package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

public final class TernaryFunction implements NativeFunction {

    @Override // app.tagmanager.NativeFunction
    public final Value call(EvaluationContext extensionContext, Value... arguments) {
        boolean z = true;
        checkState(arguments != null);
        if (arguments.length != 3) {
            z = false;
        }
        checkState(z);
        Value evaluatedCondition = Evaluator.evaluate(extensionContext, arguments[0]);
        Value evaluatedResult = Types.toBoolean(evaluatedCondition) ? Evaluator.evaluate(extensionContext, arguments[1]) : Evaluator.evaluate(extensionContext, arguments[2]);
        // Of the special values, only undefined and null may be returned; any other SpecialValue
        // from the chosen branch throws IllegalArgumentException.
        if (!(evaluatedResult instanceof SpecialValue) || evaluatedResult == SpecialValue.UNDEFINED || evaluatedResult == SpecialValue.NULL) {
            return evaluatedResult;
        }
        throw new IllegalArgumentException("Illegal InternalType passed to Ternary.");
    }
}
