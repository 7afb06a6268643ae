package ads2;

/** The ads settings the app reads. */
public final class Flags {
    /** Base64 keyset for the ads key registry; empty when none is configured. */
    public static final Flag<String> keyset = new Flag<>("gads:keyset", "");

    private Flags() {
    }
}
