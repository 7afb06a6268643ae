/*
 * Throws IllegalArgumentException naming the operation, expected count and found count when a
 * script operation gets the wrong number of parameters.
 */
package measurement;

import java.util.List;

/** Argument checks for script operations. */
public final class Arguments {
    private Arguments() {
    }

    public static void requireCount(String operation, int count, List params) {
        if (params.size() != count) {
            throw new IllegalArgumentException(String.format("%s operation requires %s parameters found %s", operation, count, params.size()));
        }
    }
}
