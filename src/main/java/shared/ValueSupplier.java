package shared;

/** Computes a flag value when it is asked for (the measurement flag lambdas implement this). */
public interface ValueSupplier {
    Object createValue();
}
