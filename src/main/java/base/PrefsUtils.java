package base;

import android.content.Context;

/** Writes and steps single values of the app's shared preferences files. */
public final class PrefsUtils {
    private PrefsUtils() {
    }

    public static void putInt(Context context, String name, int mode, String key, int value) {
        context.getSharedPreferences(name, mode).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String name, int mode, String key, boolean value) {
        context.getSharedPreferences(name, mode).edit().putBoolean(key, value).apply();
    }

    /** The stored count (start when unset) plus step; the caller writes it back. */
    public static int increment(Context context, String name, int mode, String key, int start, int step) {
        return context.getSharedPreferences(name, mode).getInt(key, start) + step;
    }
}
