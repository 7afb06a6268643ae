/*
 * Backs a blocking run. The thread held in blockedThread waits parked while the coroutine runs,
 * and a completion on any other thread unparks it; eventLoop is the loop given for that run.
 */
package concurrency;

import java.util.concurrent.locks.LockSupport;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.EventLoop;

/** The coroutine behind runBlocking: wakes the blocked thread when it completes elsewhere. */
public final class BlockingCoroutine<T> extends AbstractCoroutine<T> {
    public final EventLoop eventLoop;
    private final Thread blockedThread;

    public BlockingCoroutine(CoroutineContext parentContext, Thread blockedThread, EventLoop eventLoop) {
        super(parentContext, true, true);
        this.blockedThread = blockedThread;
        this.eventLoop = eventLoop;
    }

    /**
     * Marks this as a scoped coroutine in kotlinx's job machinery, so its failure goes to the code
     * waiting on it.
     */
    @Override
    protected boolean isScopedCoroutine() {
        return true;
    }

    @Override
    protected void afterCompletion(Object state) {
        // A completion on the blocked thread itself needs no wake-up, because that thread is
        // running at that moment.
        if (Thread.currentThread() != blockedThread) {
            LockSupport.unpark(blockedThread);
        }
    }
}
