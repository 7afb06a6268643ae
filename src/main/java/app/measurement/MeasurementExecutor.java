/*
 * Single-worker pool for measurement jobs whose threads come from MeasurementThreadFactory;
 * Runnable submissions are wrapped in MeasurementFutureTask so their failures go to the manager's
 * exception handler.
 */
package app.measurement;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class MeasurementExecutor extends ThreadPoolExecutor {
    public final MeasurementManager manager;

    public MeasurementExecutor(MeasurementManager manager) {
        // One core and one max thread with an unbounded queue run jobs one at a time in submission
        // order, and allowCoreThreadTimeOut lets the idle worker exit after a minute.
        super(1, 1, 1L, TimeUnit.MINUTES, new LinkedBlockingQueue());
        this.manager = manager;
        setThreadFactory(new MeasurementThreadFactory());
        allowCoreThreadTimeOut(true);
    }

    @Override
    public final RunnableFuture newTaskFor(Runnable runnable, Object value) {
        return new MeasurementFutureTask(this, runnable, value);
    }
}
