package common;

/** Holds the process-wide feature flag state. */
public final class FlagHolder {
    public static final FlagState state = new FlagState();

    private FlagHolder() {
    }
}
