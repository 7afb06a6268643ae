package app.tagmanager;

import com.google.android.gms.common.internal.Preconditions;

/** A numeric comparison of two values; both are converted to numbers first. */
public abstract class ComparisonOperation extends BaseFunction {
    public abstract boolean test(double a, double b);

    @Override
    public Value invoke(EvaluationContext context, Value... arguments) {
        Preconditions.checkState(arguments.length == 2);
        return new BooleanValue(test(Types.toNumber(arguments[0]), Types.toNumber(arguments[1])));
    }
}
