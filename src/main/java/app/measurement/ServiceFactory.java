package app.measurement;

import app.tagmanager.AnalyticsComponent;
import app.tagmanager.AnalyticsContext;

/** Makes an analytics component for a runtime. */
public interface ServiceFactory {
    AnalyticsComponent create(AnalyticsContext analyticsContext);
}
