package ads2;

import android.os.Bundle;

import java.util.concurrent.Future;

/** The signals being built for one request. */
public interface SignalFuture extends Future<Bundle> {
}
