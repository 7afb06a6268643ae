/*
 * Wraps a boolean as a language value; getValue, equality, hashing and text all follow the boxed
 * Boolean.
 */
package app.tagmanager;

/** A boolean value. */
public final class BooleanValue extends Value {
    public final Boolean value;

    public BooleanValue(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        // Only another BooleanValue with the same flag is equal, matching hashCode below.
        return other instanceof BooleanValue && value.equals(((BooleanValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
