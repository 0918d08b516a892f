/*
 * Walks a CameraContentBinding by index as a read-only ListIterator whose cursor sits between
 * elements. Size is captured once at construction, so bounds checks use that snapshot; set and add
 * always throw UnsupportedOperationException.
 */
package app.messaging;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p0_2;
import com.google.android.gms.internal.mlkit_vision_face_bundled.qd;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class ListIndexIterator extends p0_2 implements ListIterator {
    public final CameraContentBinding list;
    public final int size;
    public int cursor;

    public ListIndexIterator(CameraContentBinding cc, int index) {
        super(11);
        size = cc.size();

        // index may equal size: for size 3, index 3 starts past the end with hasNext false, while
        // 4 or -1 throws.
        if (index < 0 || index > size)
            throw new IndexOutOfBoundsException(qd.c(index, size, "index"));

        cursor = index;
        list = cc;
    }

    public Object getElement(int index) {
        return list.get(index);
    }

    @Override
    public boolean hasNext() {
        return cursor < size;
    }

    @Override
    public Object next() {
        if (!hasNext())
            throw new NoSuchElementException();

        // Post-increment returns the element at cursor then advances; previous pre-decrements, so
        // next then previous yield the same element.
        return getElement(cursor++);
    }

    @Override
    public int nextIndex() {
        return cursor;
    }

    @Override
    public boolean hasPrevious() {
        return cursor > 0;
    }

    @Override
    public Object previous() {
        if (!hasPrevious())
            throw new NoSuchElementException();

        return getElement(--cursor);
    }

    @Override
    public int previousIndex() {
        return cursor - 1;
    }

    @Override
    public void set(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void add(Object o) {
        throw new UnsupportedOperationException();
    }
}
