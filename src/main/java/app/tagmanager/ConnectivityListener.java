package app.tagmanager;

/** Told of network changes by ConnectivityReceiver. */
public interface ConnectivityListener {
    /** The network came up (true) or went down (false). */
    void onConnectivityChanged(boolean connected);

    /** The radio was powered up, a good moment to send what waits. */
    void onRadioPowered();
}
