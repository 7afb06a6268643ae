/*
 * Holds a double as a boxed Double, so equality and hashing follow Double's rules, and printing
 * goes through Types.
 */
package app.tagmanager;

/** A number value; the language has only doubles. */
public final class NumberValue extends Value {
    public final Double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Double.equals compares bit patterns, so NaN equals NaN and 0.0 differs from -0.0, unlike
        // the == operator.
        return other instanceof NumberValue && value.equals(((NumberValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return Types.toStringValue(this);
    }
}
