package app.tagmanager;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;

import device.IdProvider;

/** The shared parts of the analytics runtime: the client id and the device info. */
public final class AnalyticsContext {
    public final Context context;
    public final DeviceInfoStore deviceInfo;
    private final ClientIdStore clientIdStore;

    public AnalyticsContext(Context context, IdProvider idProvider) {
        this.context = context.getApplicationContext();
        this.clientIdStore = new ClientIdStore(this.context);
        this.deviceInfo = new DeviceInfoStore(this, idProvider);
    }

    public ClientIdStore getClientIdStore() {
        return clientIdStore;
    }

    /** A component must exist and be initialised before it is used. */
    public static void ensureInitialized(AnalyticsComponent component) {
        Preconditions.checkNotNull(component, "Analytics service not created/initialized");
        Preconditions.checkArgument(component.isInitialized(), "Analytics service not initialized");
    }
}
