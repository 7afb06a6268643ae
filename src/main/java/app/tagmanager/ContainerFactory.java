/*
 * Builds TagContainer instances that all share one ContainerStorage, executor and scheduler, each
 * fixed when the factory is constructed. Each container gets its own ResourceLoader and
 * ContainerPreferences keyed by its id. The scheduler is the process-wide single-thread
 * SharedScheduler, so scheduled work from every container made here runs on that one thread.
 */
package app.tagmanager;

import android.content.Context;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

/** Creates TagContainers. */
public final class ContainerFactory {
  public final Context context;
  public final ContainerStorage storage;
  public final core.EventManager eventManager;
  public final core.Settings settings;
  public final ExecutorService executor;
  public final ScheduledExecutorService scheduler;

  public ContainerFactory(Context context, core.EventManager eventManager, core.Settings settings) {
    ContainerStorage storage = new ContainerStorage(context);
    ExecutorService executor = ExecutorProvider.getExecutor(context);
    ScheduledExecutorService scheduler = SharedScheduler.sharedScheduler;
    // Only the application context is kept, while the storage and executor above were built from
    // the context as passed.
    this.context = context.getApplicationContext();
    this.eventManager = Objects.requireNonNull(eventManager, "null reference");
    this.settings = Objects.requireNonNull(settings, "null reference");
    this.storage = storage;
    this.executor = Objects.requireNonNull(executor, "null reference");
    this.scheduler = Objects.requireNonNull(scheduler, "null reference");
  }

  /**
   * Creates a new container.
   */
  public TagContainer createContainer(String containerId, String name, String source) {
    ResourceLoader resourceLoader =
        new ResourceLoader(context, eventManager, settings, containerId);
    ContainerPreferences preferences = new ContainerPreferences(context, containerId);
    return new TagContainer(context, containerId, name, source, resourceLoader, storage, executor,
        scheduler, eventManager, rules.DefaultRuleProvider.INSTANCE, preferences);
  }
}
