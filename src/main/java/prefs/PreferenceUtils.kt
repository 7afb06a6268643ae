/*
 * Writes one boolean into the named SharedPreferences file; apply returns before the disk write
 * finishes.
 */
package prefs

import android.content.Context

/** SharedPreferences helpers. */
object PreferenceUtils {
    @JvmStatic
    fun updateBoolean(context: Context, name: String, mode: Int, key: String, value: Boolean) {
        context.getSharedPreferences(name, mode).edit().putBoolean(key, value).apply()
    }
}
