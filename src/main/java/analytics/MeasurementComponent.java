package analytics;

/** A part of the measurement runtime. */
public class MeasurementComponent {
    public final MeasurementRuntime runtime;

    public MeasurementComponent(MeasurementRuntime runtime) {
        this.runtime = runtime;
    }
}
