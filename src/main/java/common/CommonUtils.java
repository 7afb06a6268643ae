package common;

import kotlin.ExceptionsKt;

/** Small helpers from several libraries that the app's util classes call. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        ExceptionsKt.addSuppressed(target, suppressed);
    }
}
