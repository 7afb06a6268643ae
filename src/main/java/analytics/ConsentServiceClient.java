package analytics;

/** Sends consent settings to the measurement service; service is null while unbound. */
public final class ConsentServiceClient extends MeasurementComponent {
    public volatile MeasurementService service;
    /** Consent settings sent since the service was bound. */
    public int consentSent;

    public ConsentServiceClient(MeasurementRuntime runtime) {
        super(runtime);
    }

    public void onConsentSent() {
        consentSent++;
    }
}
