package app.tagmanager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The app's analytics client id: made at random on first use and kept in preferences. */
public final class ClientIdStore {
    private final SharedPreferences preferences;

    public ClientIdStore(Context context) {
        this.preferences = context.getSharedPreferences("analytics_client", Context.MODE_PRIVATE);
    }

    public synchronized String getClientId() {
        String clientId = preferences.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            preferences.edit().putString("client_id", clientId).apply();
        }
        return clientId;
    }
}
