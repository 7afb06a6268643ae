package app.ui.support;

import android.os.Parcel;

import settings.SkipSelectionCheck;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.common.zzc;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;

public final class SuspendCallHelper {
    /**
     * Wraps the continuation in a SkipSelectionCheck and runs it with runBlocking; flag bit 1
     * runs it in the default (empty) context.
     */
    public static Object callWithDefaults(Continuation continuation, CoroutineContext context, int flags, Object marker) {
        try {
            return BuildersKt.runBlocking((flags & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, new SkipSelectionCheck(continuation));
        } catch (InterruptedException interrupted) {
            // runBlocking stops when the waiting thread is interrupted; the interrupt is kept.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(interrupted);
        }
    }

    public static IObjectWrapper readBinderResult(Parcel parcel, Parcel endParcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        zzc.zzb(endParcel);
        return result;
    }
}
