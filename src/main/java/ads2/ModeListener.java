package ads2;

/** A shared listener instance kept by ValidationUtils; kind tells which of its cases it serves. */
public final class ModeListener {
    public final int kind;

    public ModeListener(int kind) {
        this.kind = kind;
    }
}
