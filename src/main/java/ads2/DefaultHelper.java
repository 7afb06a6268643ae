package ads2;

/** The shared helper instance ImageUtils keeps (ImageUtils.DEFAULT_HELPER); kind tells which of its cases it serves. */
public final class DefaultHelper {
    public final int kind;

    public DefaultHelper(int kind) {
        this.kind = kind;
    }
}
