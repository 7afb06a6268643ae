/*
 * Creates each worker as a MeasurementThread named "measurement-N", where N comes from a static
 * counter shared by all factories.
 */
package app.measurement;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class MeasurementThreadFactory implements ThreadFactory {
    public static final AtomicInteger threadCount = new AtomicInteger();

    @Override
    public final Thread newThread(Runnable runnable) {
        // The counter starts at zero, so the first worker is measurement-1 and a worker recreated
        // after an idle timeout gets the next number.
        int threadNumber = threadCount.incrementAndGet();
        MeasurementThread thread = new MeasurementThread(runnable, "measurement-" + threadNumber);
        return thread;
    }
}
