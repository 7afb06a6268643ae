package helpers;

/** Null-safe Boolean check. */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** True only for a non-null true. */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }
}
