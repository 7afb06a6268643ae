/*
 * Calls the Coroutines helpers from Java with the extra int and trailing null arguments their
 * signatures take. runBlocking returns the block's result and rethrows what it throws. One launch
 * runs its block right away, while the one given 2 stays incomplete until start is called.
 * startCoroutine$default yields a Deferred holding the block's value. The scope runs on
 * Dispatchers.Default, so completion is polled in 10 ms steps, at most 100 times.
 */
package app.util;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import org.junit.Test;

public class CoroutinesTest {
    @Test
    public void runBlockingReturnsBlockResult() {
        // The block returns its value without suspending, so runBlocking hands "done" straight
        // back.
        Function2<CoroutineScope, Continuation<? super Object>, Object> block = (scope, cont) -> "done";
        assertEquals("done", Coroutines.runBlocking(null, block, 1, null));
    }

    @Test
    public void runBlockingRethrows() {
        Function2<CoroutineScope, Continuation<? super Object>, Object> block = (scope, cont) -> { throw new IllegalStateException("boom"); };
        // The exception comes out as the same IllegalStateException type with its message intact.
        try { Coroutines.runBlocking(null, block, 1, null); fail(); } catch (IllegalStateException e) { assertEquals("boom", e.getMessage()); }
    }

    @Test
    public void launchRunsAndLazyWaits() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        // Shared by both jobs, so runs counts how many of them have executed.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> block = (s, c) -> { runs.incrementAndGet(); return Unit.INSTANCE; };
        Job job = Coroutines.launch(scope, null, 0, block, 3, null);
        Job lazy = Coroutines.launch(scope, null, 2, block, 1, null);
        // Up to 100 polls of 10 ms, about one second, before the assertion decides.
        for (int i = 0; i < 100 && !job.isCompleted(); i++) Thread.sleep(10);
        assertTrue(job.isCompleted());
        assertEquals(1, runs.get());
        // Not run yet: runs is still 1 until start is called.
        assertFalse(lazy.isCompleted());
        lazy.start();
        for (int i = 0; i < 100 && !lazy.isCompleted(); i++) Thread.sleep(10);
        assertEquals(2, runs.get());
        Function2<CoroutineScope, Continuation<? super Object>, Object> value = (s, c) -> 42;
        Deferred<?> d = Coroutines.startCoroutine$default(scope, null, 0, value, 3, null);
        for (int i = 0; i < 100 && !d.isCompleted(); i++) Thread.sleep(10);
        // getCompleted reads the result without suspending once the Deferred is complete.
        assertEquals(42, d.getCompleted());
    }
}
