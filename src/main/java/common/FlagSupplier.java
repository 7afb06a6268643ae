package common;

/** Supplies a flag value. */
public interface FlagSupplier {
    Object get();
}
