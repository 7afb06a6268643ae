package app.ui.support;

import android.os.Parcel;

import settings.SkipSelectionCheck;

import ads2.gc_2;

public final class SuspendCallHelper {
    /**
     * Wraps the continuation in a SkipSelectionCheck and forwards context, flags and marker
     * unchanged to e.c_2.h.
     */
    public static Object callWithDefaults(lg.d_2 continuation, lg.f_2 context, int flags, Object marker) {
        return e.c_2.h(context, new SkipSelectionCheck(continuation), flags, marker);
    }

    public static qa.a_2 readBinderResult(Parcel parcel, Parcel endParcel) {
        qa.a_2 result = qa.a_2.a_3.g0(parcel.readStrongBinder());
        gc_2.b(endParcel);
        return result;
    }
}
