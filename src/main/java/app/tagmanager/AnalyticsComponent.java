/*
 * Subclasses put their setup in onInitialize; initialize runs it and then sets a volatile flag
 * that other threads read through isInitialized and assertInitialized.
 */
package app.tagmanager;

import com.google.android.gms.common.internal.Preconditions;

/** A part of the analytics runtime that must be initialised once before use. */
public abstract class AnalyticsComponent {
    public final AnalyticsContext analyticsContext;
    private volatile boolean initialized;

    protected AnalyticsComponent(AnalyticsContext analyticsContext) {
        this.analyticsContext = analyticsContext;
    }

    public abstract void onInitialize();

    public final void initialize() {
        // The flag is set only after this call returns, so a throwing onInitialize leaves the
        // component uninitialised.
        onInitialize();
        initialized = true;
    }

    public final boolean isInitialized() {
        return initialized;
    }

    public final void assertInitialized() {
        Preconditions.checkState(initialized, "Not initialized");
    }
}
