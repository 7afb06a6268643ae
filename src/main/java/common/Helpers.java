package common;

import app.util.Coroutines;

import io.reactivex.exceptions.Exceptions;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

/** Helpers the Java screens call: a coroutine launch with Kotlin's defaults, and Rx's fatal-error check. */
public final class Helpers {
    private Helpers() {
    }

    /** launch(scope, context, start, block) with the defaults the mask bits select (1 context, 2 start). */
    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask,
            Object marker) {
        return Coroutines.launch(scope, context, start, block, mask, marker);
    }

    /** Rethrows the errors no handler may swallow (VirtualMachineError, ThreadDeath, LinkageError). */
    public static void throwIfFatal(Throwable error) {
        Exceptions.throwIfFatal(error);
    }
}
