package iterators;

import java.util.Iterator;

import kotlin.jvm.internal.ArrayIteratorKt;

/** Walks an array in order (Kotlin's array iterator). */
public final class ArrayIterator<T> implements Iterator<T> {
    private final Iterator<T> iterator;

    public ArrayIterator(T[] array) {
        iterator = ArrayIteratorKt.iterator(array);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        return iterator.next();
    }
}
