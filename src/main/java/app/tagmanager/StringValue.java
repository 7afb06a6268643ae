/*
 * Wraps a non-null string that compares and hashes by content and prints as its raw text.
 */
package app.tagmanager;

import java.util.Objects;

/** A string value. */
public final class StringValue extends Value {
    public final String value;

    public StringValue(String value) {
        // Rejecting null here means equals, hashCode and toString never meet a null value.
        this.value = Objects.requireNonNull(value, "null reference");
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringValue && value.equals(((StringValue) other).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return value;
    }
}
