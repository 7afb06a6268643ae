package app.tagmanager;

import java.util.ArrayList;
import java.util.List;

/**
 * An array value. Like a script array it may have holes: a null item is an index never set, which
 * reads as UNDEFINED and is skipped by functions that walk the array.
 */
public final class ListValue extends Value {
    public final ArrayList<Value> items;

    public ListValue() {
        this.items = new ArrayList<>();
    }

    public ListValue(List<Value> items) {
        this.items = new ArrayList<>(items);
    }

    /** Makes room for at least this many items before a run of inserts. */
    public void reserve(int capacity) {
        items.ensureCapacity(capacity);
    }

    /** Sets the item at index, growing the array with holes when index is past its end. */
    public void insert(int index, Value value) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("Negative index: " + index);
        }
        while (items.size() <= index) {
            items.add(null);
        }
        items.set(index, value);
    }

    /** The item at index; a hole or an index past the end reads as UNDEFINED. */
    public Value get(int index) {
        Value value = hasValue(index) ? items.get(index) : null;
        return value != null ? value : InternalValue.UNDEFINED;
    }

    /** True when index is inside the array and is not a hole. */
    public boolean hasValue(int index) {
        return index >= 0 && index < items.size() && items.get(index) != null;
    }

    @Override
    public Object getValue() {
        List<Object> values = new ArrayList<>(items.size());
        for (Value item : items) {
            values.add(item == null ? null : item.getValue());
        }
        return values;
    }

    @Override
    public String toString() {
        return Types.toStringValue(this);
    }
}
