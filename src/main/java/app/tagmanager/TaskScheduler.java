package app.tagmanager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/** Simple wrapper that allows us to create a reference to a scheduled job. */
public final class TaskScheduler {
  public final ScheduledExecutorService scheduler;
  public ScheduledFuture pendingTask;

  /**
   * A single-thread pool, wrapped so callers cannot reconfigure it. pendingTask starts as null.
   */
  public TaskScheduler() {
    this.scheduler = Executors.unconfigurableScheduledExecutorService(
        Executors.newScheduledThreadPool(1));
    this.pendingTask = null;
  }
}
