/*
 * Holds one process-wide scheduler backed by a single named thread. Wrapping it as unconfigurable
 * stops callers from casting it back to change its pool.
 */
package app.tagmanager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared single-thread scheduler for pending tasks.
 */
public final class SharedScheduler {
  public static final ScheduledExecutorService sharedScheduler =
      Executors.unconfigurableScheduledExecutorService(
          Executors.newScheduledThreadPool(1, new SchedulerThreadFactory()));
}
