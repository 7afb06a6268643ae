package app.tagmanager;

import android.text.TextUtils;

import app.measurement.Params;

import java.util.HashMap;

public final class ScreenInfo extends Params {

    public String language;
    public int screenWidth;
    public int screenHeight;

    @Override // app.measurement.Params
    public final void merge(Params other) {
        ScreenInfo screenInfo = (ScreenInfo) other;
        int i = this.screenWidth;
        if (i != 0) {
            screenInfo.screenWidth = i;
        }
        int i2 = this.screenHeight;
        if (i2 != 0) {
            screenInfo.screenHeight = i2;
        }
        if (!TextUtils.isEmpty(this.language)) {
            screenInfo.language = this.language;
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        // Screen colors and viewport sizes are always reported as 0; only the language and screen
        // size come from fields.
        HashMap hashMap = new HashMap();
        hashMap.put("language", this.language);
        Integer num = 0;
        hashMap.put("screenColors", num);
        hashMap.put("screenWidth", Integer.valueOf(this.screenWidth));
        hashMap.put("screenHeight", Integer.valueOf(this.screenHeight));
        hashMap.put("viewportWidth", num);
        hashMap.put("viewportHeight", num);
        return Params.format(hashMap);
    }
}
