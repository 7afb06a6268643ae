/*
 * Walks an m0_2.e_2 through the collection's own iterator and passes each entry on unchanged. As
 * an UnmodifiableIterator, it offers no working remove.
 */
package com.google.common.collect;

import java.util.Iterator;

/** A read-only iterator over an m0_2.e_2's entries. */
public final class l0_2 extends UnmodifiableIterator<Object> {
    private final Iterator<?> entries;

    public l0_2(m0_2.e_2<?> entries) {
        this.entries = entries.iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return entries.next();
    }
}
