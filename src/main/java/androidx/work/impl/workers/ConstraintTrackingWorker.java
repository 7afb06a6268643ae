package androidx.work.impl.workers;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * The state of WorkManager's constraint-tracking worker that the task finishing its delegate reads, under the names
 * that task uses (work-runtime keeps them private, and this project does not use work-runtime): the lock {@code G},
 * whether the constraints went unmet while the delegate ran ({@code H}) and the worker's own result ({@code I}).
 */
public class ConstraintTrackingWorker {
    /** The result that asks for the work to be run again later. */
    public static final String RESULT_RETRY = "retry";

    public final Object G = new Object();
    public volatile boolean H;
    public final ResultFuture I = new ResultFuture();

    /** Ends the work with a retry. */
    public void c() {
        I.set(RESULT_RETRY);
    }

    /** The worker's result, set once: a value, or whatever another future ends with. */
    public static final class ResultFuture extends CompletableFuture<Object> {
        public boolean set(Object value) {
            return complete(value);
        }

        /** Takes the result of {@code future} when it ends. */
        public void m(ListenableFuture<?> future) {
            future.addListener(() -> {
                try {
                    complete(future.get());
                } catch (ExecutionException e) {
                    completeExceptionally(e.getCause());
                } catch (InterruptedException | CancellationException e) {
                    cancel(false);
                }
            }, Runnable::run);
        }
    }
}
