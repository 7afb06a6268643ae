package ads2;

/** The shared helper instance AndroidUtils keeps (CONTEXT_HELPER_1_0); kind tells which of its cases it serves. */
public final class ContextHelper {
    public final int kind;

    public ContextHelper(int kind) {
        this.kind = kind;
    }
}
