/*
 * Keeps one preferences file per container id, holding the time in milliseconds of that
 * container's last refresh.
 */
package app.tagmanager;

import android.content.Context;
import android.content.SharedPreferences;

/** Per-container values kept between runs. */
public final class ContainerPreferences {
    public final SharedPreferences preferences;

    public ContainerPreferences(Context context, String containerId) {
        this.preferences = context.getSharedPreferences("tagmanager_" + containerId,
                Context.MODE_PRIVATE);
    }

    public long getLastRefreshTime() {
        // Gives 0 when no refresh was ever recorded.
        return preferences.getLong("last_refresh", 0L);
    }

    public void setLastRefreshTime(long timeMillis) {
        // apply stores the value in memory at once and writes it to disk later.
        preferences.edit().putLong("last_refresh", timeMillis).apply();
    }
}
