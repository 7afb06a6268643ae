/*
 * FutureTask for Runnable jobs of MeasurementExecutor that passes a failed job's exception to the
 * manager's uncaught-exception handler, when one is set, before completing the future
 * exceptionally.
 */
package app.measurement;

import android.util.Log;

import java.util.concurrent.FutureTask;

public final class MeasurementFutureTask extends FutureTask {
    public final MeasurementExecutor executor;

    public MeasurementFutureTask(MeasurementExecutor executor, Runnable runnable, Object result) {
        super(runnable, result);
        this.executor = executor;
    }

    @Override
    public final void setException(Throwable e) {
        Thread.UncaughtExceptionHandler handler = executor.manager.uncaughtExceptionHandler;
        if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), e);
        } else if (Log.isLoggable("GAv4", 6)) {
            String message = "MeasurementExecutor: job failed with ".concat(String.valueOf(e));
        }
        // The failure is still recorded either way, so get on this future throws
        // ExecutionException whether or not a handler ran.
        super.setException(e);
    }
}
