/*
 * Thread factory that gives each thread it creates the same fixed name.
 */
package app.tagmanager;

import java.util.concurrent.ThreadFactory;

public final class SchedulerThreadFactory implements ThreadFactory {
  @Override
  public Thread newThread(Runnable r) {
    return new Thread(r, "google-tag-manager-scheduler-thread");
  }
}
