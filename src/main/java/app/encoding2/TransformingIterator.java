/*
 * Wraps an iterator so next passes each element through transform, while hasNext and remove go
 * straight to the wrapped one.
 */
package app.encoding2;

import java.util.Iterator;

public abstract class TransformingIterator implements Iterator {

    public final Iterator delegate;

    public TransformingIterator(Iterator delegate) {
        // Calling getClass on null throws NullPointerException, so a null delegate fails at
        // construction.
        delegate.getClass();
        this.delegate = delegate;
    }

    @Override
    public final boolean hasNext() {
        return delegate.hasNext();
    }

    @Override
    public final Object next() {
        return transform(delegate.next());
    }

    public abstract Object transform(Object value);

    @Override
    public final void remove() {
        delegate.remove();
    }
}
