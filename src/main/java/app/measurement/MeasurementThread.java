/*
 * Worker thread whose type marks measurement work for instanceof checks; it lowers its priority to
 * background before running.
 */
package app.measurement;

public final class MeasurementThread extends Thread {

    public MeasurementThread(Runnable runnable, String name) {
        super(runnable, name);
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(10);
        super.run();
    }
}
