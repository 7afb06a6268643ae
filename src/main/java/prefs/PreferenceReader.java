package prefs;

import android.content.Context;

/** Reads counters from a SharedPreferences file. */
public final class PreferenceReader {
    private PreferenceReader() {
    }

    /** The stored int (defaultValue when absent) plus step, for counters that are read, bumped and written back. */
    public static int readInt(Context context, String file, int mode, String key, int defaultValue, int step) {
        return context.getSharedPreferences(file, mode).getInt(key, defaultValue) + step;
    }
}
