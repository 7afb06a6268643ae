package app.base.observer;

import android.content.Context;

/** Writes single values into a SharedPreferences file. */
public final class PreferenceWriter {
    private PreferenceWriter() {
    }

    public static void putInt(Context context, String file, int mode, String key, int value) {
        context.getSharedPreferences(file, mode).edit().putInt(key, value).apply();
    }
}
