package common;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.intrinsics.CancellableKt;

/** Starts a coroutine block in cancellable mode; bit 4 of mask leaves out onCancellation. */
public final class BooleanUtils {
    private BooleanUtils() {
    }

    public static void startCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask) {
        CancellableKt.startCoroutineCancellable(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }
}
