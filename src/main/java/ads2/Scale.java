package ads2;

/** The shared scale instance AppUtils keeps (AppUtils.emptyScale); kind tells which of its cases it serves. */
public final class Scale {
    public final int kind;

    public Scale(int kind) {
        this.kind = kind;
    }
}
