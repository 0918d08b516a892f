/*
 * Immutable one-element list view over a caller's Object array, kept by reference and read from a
 * fixed offset.
 */
package app.annotation;

import com.google.android.gms.internal.mlkit_vision_face_bundled.cc_2;
import java.util.Objects;

public final class ImmutableObjectSlice extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int length;
    public final transient int offset;

    public ImmutableObjectSlice(Object[] elements, int offset) {
        this.elements = elements;
        this.offset = offset;
        // Length is always 1, so size reports one element.
        this.length = 1;
    }

    @Override
    public final Object get(int index) {
        cc_2.a(index, this.length);
        Object[] objArr = this.elements;
        // The index is doubled before adding offset, so entries sit two slots apart; with offset
        // 4, index 0 reads elements[4].
        int i = (index + index) + this.offset;
        Object element = objArr[i];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
