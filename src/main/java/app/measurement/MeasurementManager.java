/*
 * Holds the application context and a single-worker executor, and decides whether measurement work
 * runs inline or on that worker. Code already on a MeasurementThread runs callables directly,
 * while other threads queue them. Failures of queued Runnables reach the optional
 * uncaughtExceptionHandler through MeasurementFutureTask. The listener list is read by hit
 * delivery on the worker while other threads may add to it.
 */
package app.measurement;

import android.annotation.SuppressLint;
import android.content.Context;

import app.tagmanager.AnalyticsService;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

@SuppressLint("StaticFieldLeak")
public final class MeasurementManager {
    public static volatile MeasurementManager instance;
    public final Context context;
    public final MeasurementExecutor executor;
    public final List listeners;
    public volatile AnalyticsService service;
    public Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    public MeasurementManager(Context context) {
        // Only the application context is kept, so the static instance does not hold on to an
        // Activity.
        Context appContext = context.getApplicationContext();
        Objects.requireNonNull(appContext, "null reference");
        this.context = appContext;
        this.executor = new MeasurementExecutor(this);
        // Copy-on-write so delivery can iterate the listeners on the worker while other threads
        // register new ones.
        this.listeners = new CopyOnWriteArrayList();
        new ConsentInitializer();
    }

    /**
     * Throws unless the caller runs on a MeasurementThread, which is the only thread type the
     * executor's factory creates.
     */
    public static void assertWorkerThread() {
        Thread current = Thread.currentThread();
        if (!(current instanceof MeasurementThread)) {
            throw new IllegalStateException("Call expected from worker thread");
        }
    }

    // Runs the callable inline when already on the worker thread, otherwise queues it.
    public final Future submitTask(Callable callable) {
        // On the worker the callable runs inline, because with a single worker a job that is
        // queued and then awaited from that same worker would never start.
        Thread current = Thread.currentThread();
        if (current instanceof MeasurementThread) {
            FutureTask task = new FutureTask(callable);
            task.run();
            return task;
        }
        return executor.submit(callable);
    }

    /**
     * Goes through submit rather than the executor's execute so the job is wrapped in
     * MeasurementFutureTask and failures reach the handler; the returned Future is dropped.
     */
    public final void execute(Runnable runnable) {
        executor.submit(runnable);
    }
}
