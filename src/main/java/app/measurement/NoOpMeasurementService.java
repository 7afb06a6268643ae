/*
 * Analytics component whose initialization does nothing; the factory argument is accepted but not
 * stored.
 */
package app.measurement;

import app.tagmanager.AnalyticsComponent;
import app.tagmanager.AnalyticsContext;

public final class NoOpMeasurementService extends AnalyticsComponent {
    public NoOpMeasurementService(ServiceFactory factory, AnalyticsContext analyticsContext) {
        super(analyticsContext);
    }

    @Override
    public final void onInitialize() {

    }
}
