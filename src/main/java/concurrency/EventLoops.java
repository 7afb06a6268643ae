/*
 * Gives static access, through kotlinx's thread-local holder, to the event loop tied to the
 * calling thread; INSTANCE is just a singleton handle.
 */
package concurrency;

import kotlinx.coroutines.EventLoop;
import kotlinx.coroutines.ThreadLocalEventLoop;

/** The current thread's kotlinx event loop. */
public final class EventLoops {
    public static final EventLoops INSTANCE = new EventLoops();

    private EventLoops() {
    }

    public static EventLoop current() {
        return ThreadLocalEventLoop.INSTANCE.getEventLoop$kotlinx_coroutines_core();
    }
}
