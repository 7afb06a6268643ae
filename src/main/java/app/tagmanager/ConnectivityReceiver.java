package app.tagmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import app.tagmanager.ConnectivityListener;

public final class ConnectivityReceiver extends BroadcastReceiver {
    /**
     * Serves as an extra key: a radio-powered intent carrying an extra under this class name is
     * ignored, so onRadioPowered is not called for it.
     */
    public static final String className = ConnectivityReceiver.class.getName();
    public final ConnectivityListener listener;

    public ConnectivityReceiver(ConnectivityListener listener2) {
        this.listener = listener2;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean z = true;
        String action = intent.getAction();
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            Boolean valueOf = Boolean.FALSE;
            // A missing extras bundle counts as connected; only a true noConnectivity flag reports
            // false.
            if (intent.getExtras() != null) {
                valueOf = Boolean.valueOf(intent.getExtras().getBoolean("noConnectivity"));
            }
            if (valueOf.booleanValue()) {
                z = false;
            }
            this.listener.onConnectivityChanged(z);
        } else if ("com.google.analytics.RADIO_POWERED".equals(action) && !intent.hasExtra(className)) {
            this.listener.onRadioPowered();
        }
    }
}
