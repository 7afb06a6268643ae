package ads2;

/** The primitive the ads key registry hands out from its keyset. */
public interface KeyPrimitive {
}
