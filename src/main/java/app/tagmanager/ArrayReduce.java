package app.tagmanager;

import static app.common.Checks.checkCondition;
import static com.google.android.gms.common.internal.Preconditions.checkState;

import java.util.List;
import java.util.Objects;

public final class ArrayReduce extends BaseFunction {

    @Override
    public final Value invoke(EvaluationContext context, Value... arguments) {
        int startIndex;
        boolean checkState;
        Objects.requireNonNull(arguments, "null reference");
        int length = arguments.length;
        if (length == 2 || length == 3) {
            checkState = true;
        } else {
            checkState = false;
        }
        checkState(checkState);
        Value result = arguments[0];
        boolean isList = result instanceof ListValue;
        checkState(isList);
        Value callback = arguments[1];
        boolean z = callback instanceof FunctionValue;
        checkState(z);
        ListValue listValue = (ListValue) result;
        FunctionValue functionValue = (FunctionValue) callback;
        List<Value> values = listValue.items;
        int size = values.size();
        // With an initial value, folding starts at index 0. Otherwise the first index for which
        // hasValue holds seeds the accumulator and folding starts after it; an empty list, or one
        // with no such index, fails checkCondition.
        if (length == 3) {
            result = arguments[2];
            startIndex = 0;
        } else {
            checkCondition(size > 0);
            boolean found = false;
            result = listValue.get(0);
            startIndex = 1;
            int index = 0;
            while (true) {
                if (index >= size) {
                    break;
                } else if (!listValue.hasValue(index)) {
                    index++;
                } else {
                    result = listValue.get(index);
                    startIndex = index + 1;
                    break;
                }
            }
            if (index < size) {
                found = true;
            }
            checkCondition(found);
        }
        // The loop is bounded by both the starting size and the live size, so a callback that
        // shrinks the list ends the loop early and appended items are never visited. Indexes
        // without a value are skipped. For example, [1, 2, 3] with no initial value seeds 1, then
        // calls the callback for indexes 1 and 2.
        for (int index2 = startIndex; index2 < size && index2 < listValue.items.size(); index2++) {
            if (listValue.hasValue(index2)) {
                Value item = values.get(index2);
                Value currentIndex = new NumberValue((double) index2);
                result = functionValue.body.apply(context, result, item, currentIndex, listValue);
            }
        }
        return result;
    }
}
