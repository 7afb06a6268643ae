package app.tagmanager;

import android.text.TextUtils;

import app.measurement.Params;

import java.util.HashMap;

/** The identity fields of a hit: client id, device id and whether ad tracking may be used. */
public final class HitBuilder extends Params {
    public String clientId;
    public String deviceId;
    public boolean trackingEnabled;

    /** Copies the ids set here; trackingEnabled only along with a device id. */
    @Override
    public void merge(Params other) {
        HitBuilder builder = (HitBuilder) other;
        if (!TextUtils.isEmpty(clientId)) {
            builder.clientId = clientId;
        }
        if (!TextUtils.isEmpty(deviceId)) {
            builder.deviceId = deviceId;
            builder.trackingEnabled = trackingEnabled;
        }
    }

    @Override
    public String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("clientId", clientId);
        map.put("deviceId", deviceId);
        map.put("trackingEnabled", trackingEnabled);
        return Params.format(map);
    }
}
