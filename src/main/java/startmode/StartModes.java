package startmode;

import kotlinx.coroutines.CoroutineStart;

/** The coroutine start modes as ints: 1 DEFAULT, 2 LAZY, 3 ATOMIC, 4 UNDISPATCHED. */
public final class StartModes {
    private StartModes() {
    }

    public static CoroutineStart validate(int mode) {
        if (mode < 1 || mode > 4) {
            throw new IllegalArgumentException("Unknown start mode: " + mode);
        }
        return CoroutineStart.values()[mode - 1];
    }
}
