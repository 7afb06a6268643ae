package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

public final class LogFunction extends BaseFunction {

    @Override
    public final Value invoke(EvaluationContext context, Value... arguments) {
        checkState(arguments.length == 2);
        checkState(arguments[0] instanceof StringValue);
        Types.toStringValue(arguments[1]);
        String level = ((StringValue) arguments[0]).value;
        int index;
        // Switches on hashCode, then confirms with equals, because different strings can share a
        // hash. A one-character string hashes to its character code, so "e" hashes to 101, and a
        // mismatch falls to -1.
        switch (level.hashCode()) {
            case 101:
                if (level.equals("e")) {
                    index = 0;
                    break;
                }
                index = -1;
                break;
            case 105:
                if (level.equals("i")) {
                    index = 1;
                    break;
                }
                index = -1;
                break;
            case 118:
                if (level.equals("v")) {
                    index = 2;
                    break;
                }
                index = -1;
                break;
            case 119:
                if (level.equals("w")) {
                    index = 3;
                    break;
                }
                index = -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                return SpecialValue.UNDEFINED;
            case 1:
                return SpecialValue.UNDEFINED;
            case 2:
                return SpecialValue.UNDEFINED;
            case 3:
                return SpecialValue.UNDEFINED;
            // Any other level throws IllegalArgumentException naming the level; this includes an
            // uppercase letter, a longer word or an empty string.
            default:
                throw new IllegalArgumentException("Invalid logging level: ".concat(String.valueOf(((StringValue) arguments[0]).value)));
        }
    }
}
