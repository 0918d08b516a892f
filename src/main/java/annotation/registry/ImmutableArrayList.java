/*
 * An immutable list over the first length slots of an array, which it neither copies nor owns
 * alone. Positions run from arrayStart, 0, up to arrayEnd, length, and neither reads nor copies go
 * past length.
 */
package annotation.registry;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oc_2;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableListBase {
    /**
     * A shared zero-length instance, on which get throws for every index.
     */
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);
    public final transient Object[] elements;
    public final transient int length;

    /**
     * The array is stored as given, so later writes to it change this list. length may be smaller
     * than elements.length.
     */
    public ImmutableArrayList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] dst) {
        // dst must hold at least length slots from index 0. The return value tells the caller how
        // many slots were filled.
        System.arraycopy(this.elements, 0, dst, 0, this.length);
        return this.length;
    }

    @Override
    public final int arrayEnd() {
        return length;
    }

    @Override
    public final int arrayStart() {
        return 0;
    }

    @Override
    public final Object get(int index) {
        oc_2.a(index, this.length);
        Object element = this.elements[index];
        // A null slot ends in a NullPointerException instead of being returned.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final Object[] backingArray() {
        // Returns the live array rather than a copy, and it may be longer than size().
        return elements;
    }

    @Override
    public final int size() {
        return length;
    }
}
