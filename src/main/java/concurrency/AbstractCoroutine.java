package concurrency;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import startmode.StartModes;

/** kotlinx's AbstractCoroutine, started by an int start mode (see StartModes), with its job state readable. */
public abstract class AbstractCoroutine<T> extends kotlinx.coroutines.AbstractCoroutine<T> {
    protected AbstractCoroutine(CoroutineContext parentContext, boolean initParentJob, boolean active) {
        super(parentContext, initParentJob, active);
    }

    public final <R> void start(int mode, R receiver, Function2<? super R, ? super Continuation<? super T>, ?> block) {
        start(StartModes.validate(mode), receiver, block);
    }

    public final Object getState() {
        return getState$kotlinx_coroutines_core();
    }
}
