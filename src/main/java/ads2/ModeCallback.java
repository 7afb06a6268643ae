package ads2;

/** A shared listener instance kept by ValidationUtils; kind tells which of its cases it serves. */
public final class ModeCallback {
    public final int kind;

    public ModeCallback(int kind) {
        this.kind = kind;
    }
}
