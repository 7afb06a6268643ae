package app.tagmanager;

import java.io.IOException;

import device.IdProvider;

/** The device's advertising id and its limit-tracking setting, read once when initialised. */
public final class DeviceInfoStore extends AnalyticsComponent {
    private final IdProvider idProvider;
    private volatile IdProvider.Info idInfo;

    public DeviceInfoStore(AnalyticsContext analyticsContext, IdProvider idProvider) {
        super(analyticsContext);
        this.idProvider = idProvider;
    }

    @Override
    public void onInitialize() {
        try {
            idInfo = idProvider.getInfo();
        } catch (IOException e) {
            idInfo = null; // no id to be had; hits go without one
        }
    }

    /** The advertising id, or null when there is none. */
    public String getDeviceId() {
        assertInitialized();
        IdProvider.Info info = idInfo;
        return info == null ? null : info.id;
    }

    public IdProvider.Info getIdInfo() {
        return idInfo;
    }
}
