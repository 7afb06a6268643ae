package app.enhance;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import events.EventSender;
import java.lang.reflect.Proxy;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.channels.ReceiveChannel;

/** A local EventSender (no network) and waits for view-model coroutines that run on the main looper. */
public final class ViewModelTestSupport {
    private ViewModelTestSupport() {
    }

    /** An EventSender whose every endpoint answers {@code answer.apply(arguments)}. */
    public static EventSender fakeApi(Function<Object[], Object> answer) {
        return (EventSender) Proxy.newProxyInstance(EventSender.class.getClassLoader(), new Class<?>[] {EventSender.class},
                (proxy, method, args) -> answer.apply(args));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next element sent on {@code channel}, received off the main thread while the main looper runs. */
    public static Object next(ReceiveChannel<?> channel) throws Exception {
        FutureTask<Object> task = new FutureTask<>(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> channel.receive(done)));
        new Thread(task).start();
        waitFor(task::isDone);
        return task.get(1, TimeUnit.SECONDS);
    }
}
