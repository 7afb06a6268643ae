package pixels;

import android.graphics.Bitmap;
import android.os.Build;

import sizing.ImageSize;

/** Pixel sizes of a requested dimension, and the bitmap configs transformations accept. */
public final class PixelUtils {
    public static final Bitmap.Config[] CONFIGS = Build.VERSION.SDK_INT >= 26
            ? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16}
            : new Bitmap.Config[]{Bitmap.Config.ARGB_8888};

    private PixelUtils() {
    }

    /** An undefined dimension is as small as possible to fill (scale 0) and as large as possible to fit (scale 1). */
    public static int toPx(int dimension, int scale) {
        if (dimension != ImageSize.UNDEFINED) {
            return dimension;
        }
        return scale == 0 ? Integer.MIN_VALUE : Integer.MAX_VALUE;
    }
}
