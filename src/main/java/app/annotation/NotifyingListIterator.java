/*
 * Wraps a ListIterator over a TrackedList: every operation calls checkValid first and then
 * forwards to the wrapped iterator stored in delegate. Only add adds behaviour, calling attach on
 * the list when the insert went into a list that had been empty.
 */
package app.annotation;

import collect.TrackedList;
import java.util.List;
import java.util.ListIterator;

public final class NotifyingListIterator extends CameraContentBinding implements ListIterator {
    public final TrackedList collection;

    public NotifyingListIterator(TrackedList collection) {
        super(collection);
        this.collection = collection;
    }

    public NotifyingListIterator(TrackedList collection, int index) {
        // Starts the wrapped iterator at index by asking the list's delegate, cast to List, for
        // listIterator(index).
        super(collection, ((List) collection.delegate).listIterator(index));
        this.collection = collection;
    }

    @Override
    public final void add(Object element) {
        TrackedList l = this.collection;
        // Sampled before the insert, so attach runs only on the change from empty to non-empty;
        // adding to a list of three elements never calls it.
        boolean isEmpty = l.isEmpty();
        checkValid();
        ((ListIterator) this.delegate).add(element);
        if (isEmpty) {
            l.attach();
        }
    }

    @Override
    public final boolean hasPrevious() {
        checkValid();
        return ((ListIterator) this.delegate).hasPrevious();
    }

    @Override
    public final int nextIndex() {
        checkValid();
        return ((ListIterator) this.delegate).nextIndex();
    }

    @Override
    public final Object previous() {
        checkValid();
        return ((ListIterator) this.delegate).previous();
    }

    @Override
    public final int previousIndex() {
        checkValid();
        return ((ListIterator) this.delegate).previousIndex();
    }

    @Override
    public final void set(Object element) {
        checkValid();
        ((ListIterator) this.delegate).set(element);
    }
}
