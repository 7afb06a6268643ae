package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

import java.util.Objects;

public final class ArrayPush extends BaseFunction {

    @Override
    public final Value invoke(EvaluationContext context, Value... arguments) {
        Objects.requireNonNull(arguments, "null reference");
        checkState(arguments.length > 0);
        checkState(arguments[0] instanceof ListValue);
        ListValue listValue = (ListValue) arguments[0];
        int i = 1;
        int size = listValue.items.size();
        // Reserves the final size up front: a 2-item list pushed with two values has 3 arguments,
        // so it reserves (3 + 2) - 1 = 4 slots, and 4 is returned.
        listValue.reserve((arguments.length + size) - 1);
        while (true) {
            int i2 = i;
            if (i2 < arguments.length) {
                listValue.insert(size, arguments[i2]);
                size++;
                i = i2 + 1;
            } else {
                return new NumberValue((double) size);
            }
        }
    }
}
