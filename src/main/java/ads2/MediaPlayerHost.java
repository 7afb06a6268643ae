package ads2;

import android.os.Handler;

/** Owns an ad's media player; work on the player runs on its thread, in order. */
public final class MediaPlayerHost {
    private final Handler handler;

    public MediaPlayerHost(Handler handler) {
        this.handler = handler;
    }

    public void enqueue(Runnable task) {
        handler.post(task);
    }
}
