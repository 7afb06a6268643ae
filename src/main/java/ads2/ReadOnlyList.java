/*
 * Clones the items, so later changes to the caller's array do not show; get throws outside 0 to
 * size minus one.
 */
package ads2;

/** A fixed list. */
public final class ReadOnlyList<T> {
    public final int size;
    private final Object[] items;

    @SafeVarargs
    public ReadOnlyList(T... items) {
        this.items = items.clone();
        this.size = items.length;
    }

    @SuppressWarnings("unchecked")
    public T get(int index) {
        return (T) items[index];
    }
}
