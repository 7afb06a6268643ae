package androidx.lifecycle;

import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** View and result helpers the app calls under one name. */
public final class i0_2 {
    private i0_2() {
    }

    /** Fades {@code view} out over {@code duration} ms, running {@code onStart} and {@code onEnd}; bit 2 of {@code defaults} leaves onStart out. */
    public static void b(View view, long duration, Function0<Unit> onStart, Function0<Unit> onEnd, int defaults) {
        Function0<Unit> start = (defaults & 2) != 0 ? null : onStart;
        view.animate().alpha(0f).setDuration(duration)
                .withStartAction(() -> { if (start != null) start.invoke(); })
                .withEndAction(() -> { if (onEnd != null) onEnd.invoke(); })
                .start();
    }

    /** Rethrows the failure a coroutine was resumed with (kotlin.ResultKt.throwOnFailure). */
    public static void g(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** Hides {@code view} and frees its space. */
    public static void e(View view) {
        view.setVisibility(View.GONE);
    }

    /** Shows {@code view}. */
    public static void j(View view) {
        view.setVisibility(View.VISIBLE);
    }

    // dialog:
    /** Wraps a caught failure as a Kotlin Result value (kotlin.ResultKt.createFailure). */
    public static Object a(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
