/*
 * Static coercions that follow the script rules: to boolean, to number and to string. Each one
 * branches on the Value subclass with instanceof. It compares UNDEFINED and NULL by identity,
 * which works because they are the shared InternalValue singletons. The value classes' toString
 * methods delegate here.
 */
package app.tagmanager;

/** Conversions between value types, following the script rules. */
public final class Types {
    private Types() {
    }

    /** Falsy are UNDEFINED, NULL, false, 0, NaN and the empty string; everything else is true. */
    public static boolean toBoolean(Value value) {
        // A Java null is treated like UNDEFINED.
        if (value == null || value == InternalValue.UNDEFINED || value == InternalValue.NULL) {
            return false;
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value;
        }
        if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            // -0.0 != 0 is false, so negative zero is falsy as well.
            return number != 0 && !Double.isNaN(number);
        }
        if (value instanceof StringValue) {
            return !((StringValue) value).value.isEmpty();
        }
        // Lists, functions and any other value are truthy, even an empty list.
        return true;
    }

    /** The number a value stands for; NaN for what is not numeric. */
    public static double toNumber(Value value) {
        if (value instanceof NumberValue) {
            return ((NumberValue) value).value;
        }
        if (value instanceof BooleanValue) {
            return ((BooleanValue) value).value ? 1 : 0;
        }
        // NULL converts to 0, while UNDEFINED falls through to NaN at the end.
        if (value == InternalValue.NULL) {
            return 0;
        }
        if (value instanceof StringValue) {
            // Surrounding whitespace is trimmed before parsing. " 12 " gives 12, "" or "  " gives
            // 0, and "12px" gives NaN.
            String text = ((StringValue) value).value.trim();
            if (text.isEmpty()) {
                return 0;
            }
            try {
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return Double.NaN;
            }
        }
        return Double.NaN;
    }

    /** The string form of a value: whole numbers without a fraction, arrays joined by commas. */
    public static String toStringValue(Value value) {
        if (value == null || value == InternalValue.UNDEFINED) {
            return "undefined";
        }
        if (value == InternalValue.NULL) {
            return "null";
        }
        if (value instanceof StringValue) {
            return ((StringValue) value).value;
        }
        if (value instanceof NumberValue) {
            double number = ((NumberValue) value).value;
            if (Double.isNaN(number)) {
                return "NaN";
            }
            if (Double.isInfinite(number)) {
                return number > 0 ? "Infinity" : "-Infinity";
            }
            // A whole number is printed through long so no ".0" appears: 3.0 gives "3" and -0.0
            // gives "0". 2.5 goes to Double.toString and prints as "2.5".
            if (number == Math.rint(number) && Math.abs(number) < 1e21) {
                return Long.toString((long) number);
            }
            return Double.toString(number);
        }
        // Holes, UNDEFINED and NULL items leave empty slots between the commas, so [1, null, "a"]
        // prints "1,,a". Nested lists recurse.
        if (value instanceof ListValue) {
            StringBuilder text = new StringBuilder();
            ListValue list = (ListValue) value;
            for (int i = 0; i < list.items.size(); i++) {
                if (i > 0) {
                    text.append(',');
                }
                Value item = list.items.get(i);
                if (item != null && item != InternalValue.UNDEFINED && item != InternalValue.NULL) {
                    text.append(toStringValue(item));
                }
            }
            return text.toString();
        }
        if (value instanceof FunctionValue) {
            // Prints like a native script function, for example "function trim() { [native code]
            // }".
            return "function " + ((FunctionValue) value).name + "() { [native code] }";
        }
        // Any other Value falls back to its own toString.
        return value.toString();
    }
}
