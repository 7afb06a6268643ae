package tasks;

import app.tagmanager.ContainerEvent;
import app.tagmanager.TagContainer;

/**
 * A TagContainer's work on its executor. Step 4, queued when the container is made: load its
 * resource, hand the queued events on, and schedule the refresh.
 */
public final class BackgroundTask implements Runnable {
    public final TagContainer container;
    public final int step;

    public BackgroundTask(TagContainer container, int step) {
        if (step != 4) {
            throw new IllegalArgumentException("Unknown container step " + step);
        }
        this.container = container;
        this.step = step;
    }

    @Override
    public void run() {
        TagContainer c = container;
        c.ready = c.resourceLoader.loadInto(c);
        for (Object queued : c.events) {
            ContainerEvent event = (ContainerEvent) queued;
            if (!event.passive && c.ruleProvider.accepts(event)) {
                event.dispatch();
            }
        }
        c.events.clear();
        TagContainer.scheduleRefresh(c, c.resourceLoader.settings.refreshIntervalMillis);
    }
}
