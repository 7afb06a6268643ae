package helpers;

import kotlin.comparisons.ComparisonsKt;

/** Null-safe value helpers from the Kotlin standard library. */
public final class ValueUtils {
    private ValueUtils() {
    }

    /** True only for a non-null true. */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** Compares two values with nulls first. */
    public static <T extends Comparable<?>> int compareValues(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
