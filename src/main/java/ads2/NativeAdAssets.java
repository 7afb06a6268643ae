package ads2;

import android.view.View;

/** A loaded native ad's parts; guarded by its own monitor. */
public final class NativeAdAssets {
    public View attributionView;
    public MediaPlayerHost secondaryMediaHost;
    private Object attribution;
    private MediaPlayerHost primaryMediaHost;

    public NativeAdAssets(Object attribution, MediaPlayerHost primaryMediaHost) {
        this.attribution = attribution;
        this.primaryMediaHost = primaryMediaHost;
    }

    /** The attribution as the ad gave it (an AttributionInfo when it is one). */
    public synchronized Object getAttribution() {
        return attribution;
    }

    public synchronized MediaPlayerHost getPrimaryMediaHost() {
        return primaryMediaHost;
    }
}
