package com.google.common.collect;

/** The collection types AppUtils.firstOrDefault is given (their entries, walked by l0_2). */
public final class m0_2 {
    private m0_2() {
    }

    public interface e_2<E> extends Iterable<E> {
    }

    public abstract static class a<E> implements e_2<E> {
    }
}
