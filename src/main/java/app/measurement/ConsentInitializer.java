package app.measurement;

/** Made with each MeasurementManager; it holds no state of its own. */
public final class ConsentInitializer {
}
