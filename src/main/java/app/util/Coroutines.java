/*
 * Supplies coroutine start and blocking helpers plus unrelated utilities: ASCII case conversion,
 * fatal-error rethrow, capacity sizing, array membership tests, a packet timestamp reader, floor
 * modulo and a one-time keyset setup. The $default variants fill in arguments marked by mask bits,
 * merge the scope's context through Contexts, and create and start a coroutine. launch,
 * startAsyncCoroutine and runBlocking only forward to them. initRegistry is the only method that
 * writes shared state: it stores its result in the static registry, and any later call returns
 * true at once once that is set. Instances also act as a FlagSupplier and as an ItemConsumer for
 * Action items.
 */
package app.util;

import kotlinx.coroutines.JobKt;

import app.ui.support.IoUtils;
import kotlinx.coroutines.JobSupportKt;

import kotlin.Unit;

import concurrency.AbstractCoroutine;
import concurrency.BlockingCoroutine;
import kotlinx.coroutines.CompletedExceptionally;
import concurrency.Contexts;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import concurrency.DeferredCoroutine;
import kotlinx.coroutines.DispatchedCoroutine;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.EventLoop;
import concurrency.EventLoops;
import kotlinx.coroutines.Incomplete;
import kotlinx.coroutines.Job;
import concurrency.LazyDeferredCoroutine;
import concurrency.LazyStandaloneCoroutine;
import concurrency.StandaloneCoroutine;
import kotlinx.coroutines.UndispatchedCoroutine;

import common.BooleanUtils;
import common.FlagHolder;
import common.FlagState;
import common.FlagSupplier;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import media.ParsableBytes;

import com.google.common.base.Objects;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.ThreadContextKt;

import ads2.Action;
import ads2.Catalogue;
import ads2.DefaultPrimitiveWrapper;
import ads2.EmptyState;
import ads2.Flag;
import ads2.Flags;
import ads2.ItemConsumer;
import ads2.KeyConfig;
import ads2.KeyPrimitive;
import ads2.KeyTypeEntry;
import ads2.Keyset;
import ads2.KeysetReader;
import kotlin.jvm.internal.Intrinsics;
import ads2.MethodLookup;
import ads2.PrimitiveRegistry;

import adsconfig.AdsClient;

import kotlin.jvm.functions.Function2;

import measurement.FeatureFlags;

import startmode.StartModes;

public final class Coroutines implements FlagSupplier, ItemConsumer {
    public static final Coroutines instance = new Coroutines();
    /**
     * Null until initRegistry obtains a primitive; once set, initRegistry returns true without
     * reading the keyset again.
     */
    public static KeyPrimitive registry;
    public static final Coroutines defaultInstance = new Coroutines();
    public static final EmptyState emptyState = new EmptyState();

    @Override
    public Object get() {
        FlagState state = FlagHolder.state;
        return FeatureFlags.INSTANCE.flags().flagValue();
    }

    @Override
    public void consume(Object item) {
        ((Action) item).perform();
    }

    /**
     * Through erasure the cast to T is unchecked, so any throwable, checked ones included, is
     * rethrown unwrapped without a throws clause. The RuntimeException return type lets callers
     * write "throw sneakyThrow(t)" so that the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns a Deferred whose result is block's result, once the mask has replaced defaulted
     * arguments.
     */
    public static Deferred startCoroutine$default(CoroutineScope scope, CoroutineContext context,
            int start, Function2 block, int mask, Object defaultMarker) {
        // Mask bit 1 marks context as defaulted and bit 2 marks start, and the passed value is
        // ignored when its bit is set. For example, mask 3 gives an empty context and start 1.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = 1;
        }
        CoroutineContext newContext = Contexts.newContext(scope, context);
        StartModes.validate(start);
        DeferredCoroutine coroutine;
        // Start value 2 picks a lazy coroutine that keeps block until it is started. Any other
        // valid value creates an active DeferredCoroutine and passes block straight to start.
        if (start == 2) {
            coroutine = new LazyDeferredCoroutine<>(newContext, block);
        } else {
            coroutine = new DeferredCoroutine<>(newContext, true);
        }
        // The coroutine is passed as the receiver argument as well, so block runs with it as
        // receiver.
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    /**
     * Same mask and start-value rules as startCoroutine$default, but builds a StandaloneCoroutine
     * and returns it as a Job that carries no result value.
     */
    public static Job startAsyncCoroutine$default(CoroutineScope launch, CoroutineContext context, int start,
            Function2 block, int mask, Object defaultMarker) {
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = 1;
        }
        CoroutineContext newContext = Contexts.newContext(launch, context);
        StartModes.validate(start);
        AbstractCoroutine<Unit> coroutine;
        if (start == 2) {
            coroutine = new LazyStandaloneCoroutine(newContext, block);
        } else {
            coroutine = new StandaloneCoroutine(newContext, true);
        }
        coroutine.start(start, coroutine, block);
        return coroutine;
    }

    /**
     * Runs block on the calling thread and returns its result. The thread processes its event loop
     * and parks until the coroutine leaves the Incomplete state.
     */
    public static Object runBlocking$default(CoroutineContext context, Function2 block, int mask,
            Object defaultMarker) {
        try {
            CompletedExceptionally failure = null;
            EmptyCoroutineContext emptyContext = (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : null;
            Thread currentThread = Thread.currentThread();
            ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
            emptyContext.get(interceptorKey);

            EventLoops eventLoops = EventLoops.INSTANCE;
            // Takes the current thread's event loop so that events queued while block runs are
            // processed on this waiting thread.
            EventLoop eventLoop = EventLoops.current();

            CoroutineContext combined = Contexts.mergeContexts(EmptyCoroutineContext.INSTANCE, eventLoop, true);
            CoroutineDispatcher dispatcher = Dispatchers.getDefault();
            // The default dispatcher is added only when the merged context has no interceptor, so
            // an interceptor that is already present is kept.
            CoroutineContext newContext = combined != dispatcher && combined.get(interceptorKey) == null
                    ? combined.plus(dispatcher) : combined;
            BlockingCoroutine coroutine = new BlockingCoroutine<>(newContext, currentThread, eventLoop);
            coroutine.start(1, coroutine, block);

            try {
                EventLoop startLoop = coroutine.eventLoop;
                if (startLoop != null) {
                    int mode = 0;
                    // Marks the loop as in use for the whole wait; the finally below undoes this
                    // on every exit path, interruption included.
                    startLoop.incrementUseCount(false);
                }
                try {
                    while (true) {
                        // Thread.interrupted clears the flag. The interruption then cancels the
                        // coroutine and ends the wait with InterruptedException.
                        if (Thread.interrupted()) {
                            InterruptedException interrupted = new InterruptedException();
                            coroutine.cancelCoroutine(interrupted);
                            throw interrupted;
                        }
                        EventLoop currentLoop = coroutine.eventLoop;
                        // processNextEvent gives the nanoseconds until the next event is due. With
                        // no loop the thread parks for Long.MAX_VALUE, in effect until it is
                        // unparked.
                        long parkNanos = currentLoop == null ? Long.MAX_VALUE : currentLoop.processNextEvent();
                        // The state is checked after events run, so a completion caused by them
                        // ends the loop without another park.
                        if (!(coroutine.getState() instanceof Incomplete)) {
                            break;
                        }
                        LockSupport.parkNanos(coroutine, parkNanos);
                    }
                } finally {
                    EventLoop endLoop = coroutine.eventLoop;
                    if (endLoop != null) {
                        int mode = 0;
                        endLoop.decrementUseCount(false);
                    }
                }
            } catch (Throwable th) {
                throw th;
            }

            // A block that failed leaves a CompletedExceptionally state, and its cause is thrown
            // instead of being returned as a value.
            Object result = JobSupportKt.unboxState(coroutine.getState());
            if (result instanceof CompletedExceptionally) {
                failure = (CompletedExceptionally) result;
            }
            if (failure != null) {
                throw failure.cause;
            }
            return result;
        } catch (Throwable th2) {
            // Any throwable, including checked ones, reaches the caller unwrapped.
            throw sneakyThrow(th2);
        }
    }

    public static Job launch(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask,
            Object defaultMarker) {
        return startAsyncCoroutine$default(scope, context, start, block, mask, defaultMarker);
    }

    public static Job startAsyncCoroutine(CoroutineScope scope, CoroutineContext context, int start, Function2 block,
            int mask, Object defaultMarker) {
        return startAsyncCoroutine$default(scope, context, start, block, mask, defaultMarker);
    }

    public static Object runBlocking(CoroutineContext context, Function2 block, int mask, Object defaultMarker) {
        return runBlocking$default(context, block, mask, defaultMarker);
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError and returns normally for
     * anything else, so the caller can go on to handle ordinary exceptions.
     */
    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    /**
     * Returns the same String instance when it holds no 'A'..'Z', so that common case allocates
     * nothing. Otherwise it copies the characters once and converts from the first uppercase
     * letter on. Characters outside ASCII stay unchanged; e.g. "aBÇ" becomes "abÇ".
     */
    public static String toLowerAscii(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (charAt >= 'A' && charAt <= 'Z') {
                char[] charArray = text.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'A' && c <= 'Z') {
                        // XOR with ' ' (0x20) flips the ASCII case bit: 'B' (0x42) becomes 'b'
                        // (0x62).
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return text;
    }

    /**
     * Mirror of toLowerAscii for 'a'..'z', with the same no-copy result when nothing changes; e.g.
     * "Ab1" becomes "AB1".
     */
    public static String toUpperAscii(String text) {
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char charAt = text.charAt(i);
            if (charAt >= 'a' && charAt <= 'z') {
                char[] charArray = text.toCharArray();
                while (i < length) {
                    char c = charArray[i];
                    if (c >= 'a' && c <= 'z') {
                        charArray[i] = (char) (c ^ ' ');
                    }
                    i++;
                }
                return String.valueOf(charArray);
            }
        }
        return text;
    }

    /**
     * Runs block in the caller's context merged with context and takes one of three start paths
     * chosen by what changed. The result is either block's value or the suspension marker when the
     * dispatched path has not finished yet.
     */
    public static final Object withContext(CoroutineContext context, Function2 block, Continuation pair) {
        CoroutineContext oldContext = pair.getContext();
        CoroutineContext newContext;
        // Contexts that hold copyable elements are merged with mergeContexts; otherwise a plain
        // plus is used, where elements of context replace those with the same key in oldContext.
        if (!Contexts.hasCopyable(context)) {
            newContext = oldContext.plus(context);
        } else {
            newContext = Contexts.mergeContexts(oldContext, context, false);
        }
        // Throws right away if the job in the merged context is already cancelled, before block
        // starts.
        JobKt.ensureActive(newContext);

        Object result;
        // Unchanged context: block runs inline in a ScopeCoroutine without any dispatch.
        if (newContext == oldContext) {
            ScopeCoroutine scopeCoroutine = new ScopeCoroutine<>(newContext, pair);
            result = UndispatchedKt.startUndispatchedOrReturn(scopeCoroutine, scopeCoroutine, block);
        } else {
            ContinuationInterceptor.Key interceptorId = ContinuationInterceptor.Key;
            ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
            // Same interceptor but other elements: block starts undispatched on this thread.
            // newContext's thread-context elements are installed only for that start and restored
            // in finally.
            if (Intrinsics.areEqual(newContext.get(interceptorKey), oldContext.get(interceptorKey))) {
                UndispatchedCoroutine undispatched = new UndispatchedCoroutine<>(newContext, pair);
                Object oldState = ThreadContextKt.updateThreadContext(newContext, null);
                try {
                    result = UndispatchedKt.startUndispatchedOrReturn(undispatched, undispatched, block);
                } finally {
                    ThreadContextKt.restoreThreadContext(newContext, oldState);
                }
            } else {
                // Different interceptor: block is started through the new dispatcher, and
                // getResult gives the value if it is already done, otherwise the suspension
                // marker.
                DispatchedCoroutine dispatched = new DispatchedCoroutine<>(newContext, pair);
                BooleanUtils.startCancellable(block, dispatched, dispatched, null, 4);
                result = dispatched.getResult$kotlinx_coroutines_core();
            }
        }
        return result;
    }

    /**
     * Returns true at once if registry is already set. Otherwise it reads a base64 keyset from the
     * ads flags, falling back to a method found through att, registers the catalogues and obtains
     * a KeyPrimitive. Bad base64 and GeneralSecurityException yield false, while reflection
     * failures propagate as the declared exceptions.
     */
    public static boolean initRegistry(MethodLookup att) throws IllegalAccessException, InvocationTargetException {
        if (registry != null) {
            return true;
        }
        Flag keysetFlag = Flags.keyset;
        String key = (String) AdsClient.instance.flags.get(keysetFlag);
        // An empty or missing flag value falls back to the lookup; with no att, or no method
        // found, the result is false.
        if (key == null || key.length() == 0) {
            key = null;
            if (att != null) {
                Method method = att.find("kbdrv8tsziKs0Eek7BsM4U0iKocTYc9jJCZMuz5pfY858GShsX2u88zYbIs2mx+G",
                        "XcryxQHEcO2NLi7jWtJQeOEAAGF+i46DQLx722/7X2w=");
                if (method != null) {
                    // Invoked with a null receiver, so the found method must be static, and its
                    // result must be a String or the cast fails.
                    key = (String) method.invoke(null);
                }
            }
            if (key == null) {
                return false;
            }
        }

        byte[] serKeyset;
        try {
            // Malformed base64 makes the method return false instead of throwing.
            serKeyset = IoUtils.base64Decode(key, true);
        } catch (IllegalArgumentException e) {
            return false;
        }
        try {
            Keyset readKeyset = KeysetReader.read(serKeyset);

            // Each default entry needs a non-empty type URL, primitive name and catalogue name. An
            // empty one raises GeneralSecurityException, which the catch below turns into false.
            for (KeyTypeEntry ky : (List<KeyTypeEntry>) KeyConfig.defaults.entries()) {
                if (ky.typeUrl().isEmpty()) {
                    throw new GeneralSecurityException("Missing type_url.");
                }
                if (ky.primitiveName().isEmpty()) {
                    throw new GeneralSecurityException("Missing primitive_name.");
                }
                if (ky.catalogueName().isEmpty()) {
                    throw new GeneralSecurityException("Missing catalogue_name.");
                }
                String catalogueName = ky.catalogueName();
                // The eight catalogue names listed here are skipped with nothing registered; every
                // other catalogue has its wrapper and its key manager registered.
                if (catalogueName.equals("TinkAead") || catalogueName.equals("TinkMac")
                        || catalogueName.equals("TinkHybridDecrypt") || catalogueName.equals("TinkHybridEncrypt")
                        || catalogueName.equals("TinkPublicKeySign") || catalogueName.equals("TinkPublicKeyVerify")
                        || catalogueName.equals("TinkStreamingAead") || catalogueName.equals("TinkDeterministicAead")) {
                    continue;
                }
                Catalogue catalogue = PrimitiveRegistry.catalogue(ky.catalogueName());
                PrimitiveRegistry.registerWrapper(catalogue.wrapper());
                PrimitiveRegistry.registerManager(catalogue.keyManager(), ky.allowsNewKeys());
            }

            PrimitiveRegistry.registerWrapper(new DefaultPrimitiveWrapper());
            // registry is assigned even when primitive returns null, so it then stays null and the
            // next call repeats the whole setup.
            if ((registry = (KeyPrimitive) readKeyset.primitive(KeyPrimitive.class)) != null) {
                return true;
            }
        } catch (GeneralSecurityException e) {
        }
        return false;
    }

    /**
     * Inputs below 3 grow by one, e.g. 2 gives 3, and negatives also just add one. Up to 2^30 the
     * result is the capacity a table with load factor 0.75 needs to hold oldCapacity entries, e.g.
     * 12 gives 12 / 0.75 + 1 = 17. Larger inputs give Integer.MAX_VALUE.
     */
    public static int expandedCapacity(int oldCapacity) {
        if (oldCapacity < 3) {
            return oldCapacity + 1;
        }

        if (oldCapacity < 1073741824) {
            return (int) (oldCapacity / 0.75f + 1.0f);
        }

        return Integer.MAX_VALUE;
    }

    /**
     * A null array counts as empty and gives false. Objects.equal treats two nulls as equal, so a
     * null element matches a null object.
     */
    public static boolean containsElement(Object[] list, Object object) {
        int length;
        if (list != null) {
            length = list.length;
        } else {
            length = 0;
        }
        int index = 0;
        while (index < length) {
            if (!Objects.equal(list[index], object)) {
                index++;
                continue;
            }
            if (index >= 0) {
                return true;
            }
            break;
        }
        return false;
    }

    public static boolean containsInt(int[] list, int value) {
        // Linear scan that stops at the first match; a null array throws NullPointerException.
        for (int item : list) {
            if (item == value) {
                return true;
            }
        }
        return false;
    }

    // Returns -9223372036854775807L when the packet carries no usable timestamp.
    public static long readTimestamp(ParsableBytes source, int pid, int tsPacketStartCode) {
        // pid is used as the byte offset where the packet starts. At least 5 bytes, a 4-byte
        // header and one more byte, must follow it.
        source.setPosition(pid);
        if (source.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        int headerInt = source.readInt();
        // Bit 0x800000 of the header must be clear, the 13-bit field under mask 0x1FFF00 must
        // equal tsPacketStartCode, and bit 0x20 must be set.
        if ((8388608 & headerInt) == 0 && ((2096896 & headerInt) >> 8) == tsPacketStartCode && (headerInt & 32) != 0) {
            // The next byte must be at least 7, and then the flags byte is read and needs bit
            // 0x10. Thanks to &&, the flags byte is not consumed when an earlier test fails.
            if (source.readUnsignedByte() >= 7 && source.bytesLeft() >= 7 && ((source.readUnsignedByte() & 16) == 16)) {
                byte[] timestampBuffer = new byte[6];
                System.arraycopy(source.data, source.position, timestampBuffer, 0, 6);
                source.position += 6;
                // Builds a 33-bit value from four whole bytes plus the top bit of the fifth, and
                // the other bits of bytes 4 and 5 are skipped. Example: bytes 00 00 00 01 80 give
                // (1 << 1) | 1 = 3.
                return (timestampBuffer[0] & 0xffL) << 25 | (timestampBuffer[1] & 0xffL) << 17
                        | (timestampBuffer[2] & 0xffL) << 9 | (timestampBuffer[3] & 0xffL) << 1
                        | (timestampBuffer[4] & 0xffL) >> 7;
            }
            return -9223372036854775807L;
        }
        return -9223372036854775807L;
    }

    /**
     * Java's % keeps the sign of i, so a negative remainder is shifted up by i2. For positive i2
     * the result lies in [0, i2), e.g. floorMod(-7, 3): -7 % 3 = -1, plus 3 gives 2. An i2 of 0
     * throws ArithmeticException.
     */
    public static final int floorMod(int i, int i2) {
        int i3 = i % i2;
        return i3 < 0 ? i3 + i2 : i3;
    }
}
