/*
 * Wraps a WrappedList's ListIterator so that every ListIterator operation first calls validate()
 * and then forwards to the delegate iterator. An insert also notifies the owning list through
 * addToMap when the list was empty before the add.
 */
package app.encoding2;

import collect.WrappedList;
import java.util.List;
import java.util.ListIterator;

public final class CachedListIteratorWrapper extends WrappedIterator implements ListIterator {
    public final WrappedList source;

    public CachedListIteratorWrapper(WrappedList list) {
        super(list);
        this.source = list;
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        // Emptiness is sampled before the insert because afterward it would always be false, so
        // only adding into an empty list calls addToMap.
        boolean wasEmpty = this.source.isEmpty();
        validate();
        ((ListIterator) this.delegate).add(obj);
        if (wasEmpty) {
            this.source.addToMap();
        }
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        validate();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        validate();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        validate();
        return ((ListIterator) this.delegate).previous();
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        validate();
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        validate();
        ((ListIterator) this.delegate).set(obj);
    }

    public CachedListIteratorWrapper(WrappedList list, int index) {
        // The delegate iterator starts at index, so the first next() returns the element at that
        // index of the underlying list.
        super(list, ((List) list.delegate).listIterator(index));
        this.source = list;
    }
}
