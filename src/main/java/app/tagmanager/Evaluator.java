package app.tagmanager;

import java.util.List;

/** Runs instructions and statement lists. */
public final class Evaluator {
    private Evaluator() {
    }

    /**
     * An instruction calls the function its name looks up in the context; any other value is
     * already evaluated. A NativeFunction gets the arguments as written, any other function their
     * values.
     */
    public static Value evaluate(EvaluationContext context, Value value) {
        if (!(value instanceof InstructionValue)) {
            return value;
        }
        InstructionValue instruction = (InstructionValue) value;
        Value target = context.lookup(instruction.name);
        if (!(target instanceof FunctionValue)) {
            throw new IllegalArgumentException("Function not found: " + instruction.name);
        }
        BuiltinFunction function = ((FunctionValue) target).function;
        Value[] arguments = instruction.args.toArray(new Value[0]);
        if (function instanceof NativeFunction) {
            return ((NativeFunction) function).call(context, arguments);
        }
        for (int i = 0; i < arguments.length; i++) {
            arguments[i] = evaluate(context, arguments[i]);
        }
        return function.execute(context, arguments);
    }

    /**
     * Runs the statements in order. A control statement (break, continue, return) ends the list
     * and is returned; otherwise the last result is, or UNDEFINED for an empty list.
     */
    public static Value evaluateAll(EvaluationContext context, List<Value> statements) {
        Value result = InternalValue.UNDEFINED;
        for (Value statement : statements) {
            result = evaluate(context, statement);
            if (isValid(result)) {
                return result;
            }
        }
        return result;
    }

    /** True for a control statement, the one result that leaves a statement list early. */
    public static boolean isValid(Value value) {
        return value instanceof StatementValue;
    }
}
