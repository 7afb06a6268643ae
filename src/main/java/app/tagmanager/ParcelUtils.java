package app.tagmanager;

import android.os.BadParcelableException;
import android.os.Parcel;

/** Helpers for reading binder calls. */
public final class ParcelUtils {
    public static final ClassLoader CLASS_LOADER = ParcelUtils.class.getClassLoader();

    private ParcelUtils() {
    }

    /** A call's parcel must be read to its end; left-over data means the two sides disagree. */
    public static void finishRead(Parcel parcel) {
        int left = parcel.dataAvail();
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
