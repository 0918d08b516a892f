/*
 * Fixed-size list view over an Object array, where only the first length slots are elements and
 * the view always starts at offset 0. get, copyInto, size and length read the same two fields, set
 * once in the constructor, and the array is stored as given rather than copied.
 */
package app.encoding;

import com.google.android.gms.internal.mlkit_vision_face_bundled.tc_2;

public final class ImmutableObjectList extends ImmutableListBase {
    /**
     * Shared empty list: a zero-length array with length 0, so copyInto copies nothing and returns
     * 0.
     */
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);
    public final transient Object[] elements;
    /**
     * Count of valid leading slots; if it exceeds elements.length, the arraycopy in copyInto
     * throws.
     */
    public final transient int length;

    public ImmutableObjectList(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] target) {
        Object[] source = this.elements;
        int count = this.length;
        // target needs at least length slots; with length 3, elements[0..2] go to target[0..2] and
        // 3 is returned.
        System.arraycopy(source, 0, target, 0, count);
        return count;
    }

    @Override
    public final Object get(int index) {
        tc_2.a(index, this.length);
        Object obj = this.elements[index];
        // Dereferences the element so a null slot throws NullPointerException instead of being
        // returned.
        obj.getClass();
        return obj;
    }

    @Override
    public final Object[] internalArray() {
        // Hands out the backing array itself, including any slots past length.
        return this.elements;
    }

    @Override
    public final int length() {
        return this.length;
    }

    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
