package app.common;

/** The interpreter's check for a condition a script value must meet. */
public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException when the condition on the arguments does not hold. */
    public static void checkCondition(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }
}
