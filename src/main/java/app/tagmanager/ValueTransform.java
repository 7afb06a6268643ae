package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

public final class ValueTransform extends BaseFunction {
    public final int mode;

    public ValueTransform(int mode) {
        this.mode = mode;
    }

    /**
     * Mode 0 returns its single argument unchanged; any other mode trims a string argument, so " a
     * " gives "a".
     */
    @Override
    public final Value invoke(EvaluationContext context, Value... args) {
        switch (this.mode) {
            case 0:
                checkState(args.length == 1);
                return args[0];
            default:
                checkState(args.length == 1);
                checkState(args[0] instanceof StringValue);
                return new StringValue(((StringValue) args[0]).value.trim());
        }
    }
}
