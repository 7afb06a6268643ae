package common;

import kotlin.ExceptionsKt;
import sizing.ImageSize;

/** Small helpers from several libraries that the app's util classes call. */
public final class CommonUtils {
    private CommonUtils() {
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        ExceptionsKt.addSuppressed(target, suppressed);
    }

    public static boolean isOriginalSize(ImageSize size) {
        return size.width == ImageSize.UNDEFINED && size.height == ImageSize.UNDEFINED;
    }
}
