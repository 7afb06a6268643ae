package ads2;

/** Tells whether an item should be taken. */
public interface ItemFilter {
    boolean matches(Object item);
}
