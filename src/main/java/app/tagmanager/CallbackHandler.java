package app.tagmanager;

import android.os.Handler;
import android.os.Looper;

/**
 * Messages run on the thread of the given Looper.
 */
public class CallbackHandler extends Handler {

    public CallbackHandler(Looper handlerThread) {
        super(handlerThread);
    }

    public CallbackHandler(Looper handlerThread, Handler.Callback callback) {
        super(handlerThread, callback);
    }
}
