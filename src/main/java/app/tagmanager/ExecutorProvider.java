package app.tagmanager;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one background thread on which containers load, shared by the whole process. */
public final class ExecutorProvider {
    private static ExecutorService executor;

    private ExecutorProvider() {
    }

    public static synchronized ExecutorService getExecutor(Context context) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(
                    runnable -> new Thread(runnable, "tagmanager-loader"));
        }
        return executor;
    }
}
