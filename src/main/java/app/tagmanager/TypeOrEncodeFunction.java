package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

public final class TypeOrEncodeFunction extends BaseFunction {
    public final int mode;

    public TypeOrEncodeFunction(int mode) {
        this.mode = mode;
    }

    @Override
    public final Value invoke(EvaluationContext context, Value... arguments) {
        Value argument;
        switch (this.mode) {
            case 0:
                checkState(arguments.length == 1);
                checkState(!(arguments[0] instanceof InstructionValue));
                // The argument must not be an InstructionValue and must be one that
                // Evaluator.isValid rejects. Type checks then run in order: undefined, boolean,
                // number, string and function, and everything else reports "object".
                checkState(!Evaluator.isValid(arguments[0]));
                Value argument2 = arguments[0];
                String type;
                if (argument2 == SpecialValue.UNDEFINED) {
                    type = "undefined";
                } else if (argument2 instanceof BooleanValue) {
                    type = "boolean";
                } else if (argument2 instanceof NumberValue) {
                    type = "number";
                } else if (argument2 instanceof StringValue) {
                    type = "string";
                } else if (argument2 instanceof FunctionValue) {
                    type = "function";
                } else {
                    type = "object";
                }
                return new StringValue(type);
            default:
                // With no arguments, undefined is converted instead; a null first element throws
                // NullPointerException.
                if (arguments.length > 0) {
                    Value first = arguments[0];
                    Objects.requireNonNull(first, "null reference");
                    argument = first;
                } else {
                    argument = SpecialValue.UNDEFINED;
                }
                String strValue = Types.toStringValue(argument);
                try {
                    // An UnsupportedEncodingException from decoding yields undefined instead of
                    // propagating.
                    argument = new StringValue(UrlDecoder.decode(strValue, ""));
                } catch (UnsupportedEncodingException e) {
                    argument = SpecialValue.UNDEFINED;
                }
                return argument;
        }
    }
}
