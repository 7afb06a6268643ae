package rxdisposables;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;

/**
 * A group of subscriptions disposed together, with the fields Rx's CompositeDisposable keeps hidden:
 * callers add to {@code resources} under the group's lock while {@code disposed} is false.
 */
public final class DisposableGroup implements Disposable {
    public OpenHashSet<Disposable> resources;
    public volatile boolean disposed;

    @Override
    public void dispose() {
        OpenHashSet<Disposable> set;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            set = resources;
            resources = null;
        }
        if (set != null) {
            for (Object item : set.keys()) {
                if (item instanceof Disposable) {
                    ((Disposable) item).dispose();
                }
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}
