package app.tagmanager;

import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

/**
 * A container loaded from its saved resource. State: 1 not loaded, 2 loading, 3 loaded, 4 failed.
 * Tasks that need the container wait in pendingTasks while it loads.
 */
public final class Container {
    public final Object lock = new Object();
    public volatile int state = 1;
    public final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    public final Executor executor;
    public final String containerId;
    public final ResourceStorage storage;
    public final PreviewUrlChecker urlChecker = new PreviewUrlChecker();
    public final TagManagerServiceClient service;
    public boolean previewPending;
    public volatile Resource resource;

    public Container(String containerId, ResourceStorage storage, Executor executor,
            TagManagerServiceClient service) {
        this.containerId = containerId;
        this.storage = storage;
        this.executor = executor;
        this.service = service;
    }

    /** The container id to use (the requested one, else this container's) and its saved file. */
    public Pair<String, File> resolve(String requestedId) {
        String id = requestedId != null ? requestedId : containerId;
        return Pair.create(id, id == null ? null : storage.getResourceFile(id));
    }

    /** Starts a preview of the container the link names; it reloads the container when granted. */
    public void preview(Uri uri) {
        synchronized (lock) {
            previewPending = true;
        }
        executor.execute(new PreviewRunnable(this, uri));
    }

    /** Loads again unless a load is under way. */
    public void refresh() {
        loadContainer(null);
    }

    /**
     * Loads the saved resource on the executor; listener (may be null) hears the outcome before
     * the state changes and the queued tasks run.
     */
    public void loadContainer(ResourceCallback listener) {
        String id;
        synchronized (lock) {
            if (state == 2) {
                return;
            }
            state = 2;
            id = (String) resolve(null).first;
        }
        ContainerLoadCallbackStub done = new ContainerLoadCallbackStub(this);
        executor.execute(new FileLoadRunnable(storage, id, new ResourceCallback() {
            @Override
            public void onLoaded(Resource loaded) {
                if (loaded == null) {
                    onFailure(1, 1);
                    return;
                }
                resource = loaded;
                if (listener != null) {
                    listener.onLoaded(loaded);
                }
                done.onContainerLoaded(true, null);
            }

            @Override
            public void onFailure(int reason, int source) {
                if (listener != null) {
                    listener.onFailure(reason, source);
                }
                done.onContainerLoaded(false,
                        reason == 0 ? "no saved resource" : "saved resource unreadable");
            }
        }));
    }
}
