package ads2;

/** Gives a stored value on demand. */
public interface ValueSource {
  Object getValue();
}
