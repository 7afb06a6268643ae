/*
 * Presents the base coroutine as a Deferred. Each Deferred method forwards to an internal accessor
 * of the base class and casts the untyped result to T. The active flag decides whether the job
 * starts at once; subclasses pass false to start it later.
 */
package concurrency;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.selects.SelectClause1;

/** The coroutine behind async: a job with a result to await. */
public class DeferredCoroutine<T> extends AbstractCoroutine<T> implements Deferred<T> {
    public DeferredCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, true, active);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getCompleted() {
        // The cast is unchecked because of erasure, so a value of the wrong type shows up only
        // where the caller uses it.
        return (T) getCompletedInternal$kotlinx_coroutines_core();
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object await(Continuation<? super T> continuation) {
        // Follows the compiled suspend convention: it returns either the value or the suspension
        // marker. The continuation is widened to Object so that awaitInternal accepts it.
        return awaitInternal((Continuation<Object>) continuation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public SelectClause1<T> getOnAwait() {
        return (SelectClause1<T>) getOnAwaitInternal();
    }
}
