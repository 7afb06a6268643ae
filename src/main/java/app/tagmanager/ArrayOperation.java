/*
 * Implements two list operations, chosen by the code given at construction. Code 0 removes and
 * returns the last item of its single list argument. Any other code uses the truthiness of the
 * first argument to pick one of two instruction lists, then evaluates the chosen list with
 * Evaluator.evaluateAll.
 */
package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ArrayOperation extends BaseFunction {
    public final int operation;

    public ArrayOperation(int operation) {
        this.operation = operation;
    }

    @Override
    public final Value invoke(EvaluationContext context, Value... arguments) {
        boolean checkState;
        switch (operation) {
            case 0:
                Objects.requireNonNull(arguments, "null reference");
                checkState(arguments.length == 1 ? true : false);
                checkState(arguments[0] instanceof ListValue);
                ListValue listValue = (ListValue) arguments[0];
                Value value = SpecialValue.UNDEFINED;
                // Popping an empty list yields undefined instead of throwing; a non-empty pop
                // shortens the caller's list in place.
                if (!listValue.items.isEmpty()) {
                    value = (Value) listValue.items.remove(listValue.items.size() - 1);
                }
                return value;
            default:
                int length = arguments.length;
                // Two arguments mean a condition plus a then-list, and a third adds an else-list;
                // with a false condition and no third argument, an empty list is evaluated.
                if (length == 2 || length == 3) {
                    checkState = true;
                } else {
                    checkState = false;
                }
                checkState(checkState);
                checkState(arguments[1] instanceof ListValue);
                if (length == 3) {
                    checkState(arguments[2] instanceof ListValue);
                }
                List<Value> listUndefined = new ArrayList();
                if (Types.toBoolean(arguments[0])) {
                    listUndefined = ((ListValue) arguments[1]).items;
                } else if (length > 2) {
                    listUndefined = ((ListValue) arguments[2]).items;
                }
                Value result = Evaluator.evaluateAll(context, listUndefined);
                // Any result for which Evaluator.isValid is false comes back as undefined.
                if (!Evaluator.isValid(result)) {
                    result = SpecialValue.UNDEFINED;
                }
                return result;
        }
    }
}
