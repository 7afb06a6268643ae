package tasks;

/** Work queued to run later. */
public interface PendingTask {
    void run();
}
