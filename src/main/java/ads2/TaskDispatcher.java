/*
 * An Executor that creates its fixed thread pool lazily on the first execute call and reuses it
 * for all later tasks.
 */
package ads2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks on at most {@code threads} background threads, made on the first task. */
public final class TaskDispatcher implements Executor {
    private final int threads;
    private ExecutorService pool;

    public TaskDispatcher(int threads) {
        this.threads = threads;
    }

    @Override
    public void execute(Runnable task) {
        ExecutorService current;
        // Creating and reading the pool under this object's lock means concurrent first calls make
        // only one pool; the task itself is handed over outside the lock.
        synchronized (this) {
            if (pool == null) {
                pool = Executors.newFixedThreadPool(threads, runnable -> {
                    Thread thread = new Thread(runnable, "TaskDispatcher");
                    // Daemon threads do not keep the JVM alive.
                    thread.setDaemon(true);
                    return thread;
                });
            }
            current = pool;
        }
        current.execute(task);
    }
}
