package app.tagmanager;

/** The analytics service a measurement manager sends through. */
public interface AnalyticsService {
    /** Sends the stored hits now. */
    void dispatch();
}
