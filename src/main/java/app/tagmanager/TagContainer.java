/*
 * Holds one container's collaborators and its list of pending events, and runs background work on
 * the shared executor and scheduler. Construction queues a gtm.load event stamped with the current
 * time, then submits a background task for this container, so work can begin before the caller
 * receives the object. scheduleRefresh replaces the stored pending refresh by cancelling the
 * earlier future and scheduling a new task after the given delay in milliseconds.
 */
package app.tagmanager;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import scheduling.ScheduledTask;

/**
 * A tag container that queues an initial gtm.load event and can schedule a pending refresh.
 */
public final class TagContainer {
  public final Context context;
  public final String containerId;
  public final ContainerStorage storage;
  public final ResourceLoader resourceLoader;
  public final rules.RuleProvider ruleProvider;

  public final ExecutorService executor;
  public final ScheduledExecutorService scheduler;

  public final ContainerPreferences preferences;
  /**
   * Starts at 1, and volatile makes a write from a background thread visible to other threads.
   */
  public volatile int refreshState = 1;
  public List events = new ArrayList();
  public Interpreter interpreter;
  public ScheduledFuture pendingRefresh = null;
  public final String source;
  public final String name;
  public final core.EventManager eventManager;
  public boolean ready = false;

  public TagContainer(Context context, String containerId, String name, String source,
               ResourceLoader resourceLoader, ContainerStorage storage,
               ExecutorService executor, ScheduledExecutorService scheduler,
               core.EventManager eventManager,
               rules.RuleProvider ruleProvider, ContainerPreferences preferences) {
    this.context = context;
    this.containerId = containerId;
    this.resourceLoader = resourceLoader;

    this.storage = Objects.requireNonNull(storage, "null reference");
    this.executor = Objects.requireNonNull(executor, "null reference");
    this.scheduler = Objects.requireNonNull(scheduler, "null reference");
    this.eventManager = Objects.requireNonNull(eventManager, "null reference");
    this.ruleProvider = ruleProvider;
    this.preferences = preferences;
    this.source = source;
    this.name = name;

    // Queue an initial gtm.load event
    Date date = new Date();
    ContainerEvent loadEvent = new ContainerEvent("gtm.load", new Bundle(), "gtm", date, false, eventManager);
    events.add(loadEvent);
    // Submitted last, after every field and the load event are set, because the task receives this
    // and may run on another thread at once.
    executor.execute(new tasks.BackgroundTask(this, 4));
  }

  public static void scheduleRefresh(TagContainer tagContainer, long delay) {
    if (tagContainer.pendingRefresh != null) {
      // cancel(false) lets a refresh that is already running finish, and drops only one that has
      // not started.
      tagContainer.pendingRefresh.cancel(false);
    }
    tagContainer.pendingRefresh =
            tagContainer.scheduler.schedule(new ScheduledTask(tagContainer, 2), delay,
                    TimeUnit.MILLISECONDS);
  }
}
