package shared;

/** Holds the process-wide flag context. */
public final class FlagContexts {
    public static final FlagContext current = new FlagContext();

    private FlagContexts() {
    }
}
