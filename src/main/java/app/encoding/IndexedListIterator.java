/*
 * Walks an IndexedList in both directions with a cursor that sits between elements, reading each
 * element through list.get. It is read-only: add and set always throw.
 */
package app.encoding;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.tc_2;

import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class IndexedListIterator extends p0_2 implements ListIterator {
    public final int size;
    public int cursor;
    public final IndexedList list;

    public IndexedListIterator(IndexedList listView, int index) {
        super(9);

        // The size is captured once, so later changes to the list's length do not move the end
        // that hasNext checks. The start index may equal size: for example, 3 on a three-element
        // list gives hasNext false and hasPrevious true.
        int listView2 = listView.size();

        if (index < 0 || index > listView2) {
            throw new IndexOutOfBoundsException(tc_2.c(index, listView2, "index"));
        }

        size = listView2;
        cursor = index;

        list = listView;
    }

    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    public final Object elementAt(int i) {
        return list.get(i);
    }

    @Override
    public final boolean hasNext() {
        return cursor < size;
    }

    @Override
    public final boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        return elementAt(cursor++);
    }

    @Override
    public final int nextIndex() {
        return cursor;
    }

    @Override
    public final Object previous() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }

        // previous decrements before reading. After next has returned element 2 and left the
        // cursor at 3, previous returns element 2 again and previousIndex becomes 1.
        return elementAt(--cursor);
    }

    @Override
    public final int previousIndex() {
        return cursor - 1;
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
