package app.tagmanager;

import android.text.TextUtils;

import app.measurement.Params;

import java.util.HashMap;

public final class EventParams extends Params {

    @Override // app.measurement.Params
    public final void merge(Params other) {
        // The cast means passing any other Params subtype to merge throws ClassCastException.
        EventParams eventParams = (EventParams) other;
        TextUtils.isEmpty(null);
        TextUtils.isEmpty(null);
        TextUtils.isEmpty(null);
    }

    @Override // java.lang.Object
    public final String toString() {
        HashMap hashMap = new HashMap();
        hashMap.put("category", null);
        hashMap.put("action", null);
        hashMap.put("label", null);
        hashMap.put("value", 0L);
        return Params.format(hashMap);
    }
}
