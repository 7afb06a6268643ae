package scheduling;

import app.tagmanager.TagContainer;

/**
 * A TagContainer's timed work on its scheduler. Step 2: refresh the container from its resource
 * (keeping the old macros when that fails) and schedule the next refresh.
 */
public final class ScheduledTask implements Runnable {
    public final TagContainer container;
    public final int step;

    public ScheduledTask(TagContainer container, int step) {
        if (step != 2) {
            throw new IllegalArgumentException("Unknown scheduled step " + step);
        }
        this.container = container;
        this.step = step;
    }

    @Override
    public void run() {
        TagContainer c = container;
        c.executor.execute(() -> {
            if (c.resourceLoader.loadInto(c)) {
                c.ready = true;
            }
            TagContainer.scheduleRefresh(c, c.resourceLoader.settings.refreshIntervalMillis);
        });
    }
}
