package app.measurement;

import app.tagmanager.AnalyticsContext;

/** How hits of one tracker are filled in: the runtime they use and whether device ids go in. */
public final class HitConfig {
    public final AnalyticsContext analyticsContext;
    public final boolean collectDeviceInfo;

    public HitConfig(AnalyticsContext analyticsContext, boolean collectDeviceInfo) {
        this.analyticsContext = analyticsContext;
        this.collectDeviceInfo = collectDeviceInfo;
    }
}
