package app.tagmanager;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringIterator implements Iterator<Value> {
    public int index;
    public final StringValue string;

    public StringIterator(StringValue string2) {
        this.string = string2;
        this.index = 0;
    }

    @Override
    public final boolean hasNext() {
        // For "ab" the iterator yields 0, then 1, and then hasNext is false; an empty string
        // yields nothing.
        return this.index < this.string.value.length();
    }

    @Override
    public final Value next() {
        if (this.index >= this.string.value.length()) {
            throw new NoSuchElementException();
        }
        NumberValue numberValue = new NumberValue((double) this.index);
        this.index++;
        return numberValue;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
