/*
 * Presents one element of a given array as a list of size 1; the array itself is kept, not copied.
 */
package app.encoding2;

import com.google.android.gms.internal.mlkit_vision_face_bundled.je_2;

import java.util.Objects;

public final class SingletonArrayView extends ReadOnlyList {
    public final transient Object[] elements;
    public final transient int offset;
    public final transient int length;

    public SingletonArrayView(Object[] object, int n) {
        this.elements = object;
        this.offset = n;
        this.length = 1;
    }

    @Override
    public final Object get(int n) {
        je_2.a(n, this.length);
        // The slot is 2n + offset, so with n 0 and offset 3 it reads elements[3]; a null slot
        // makes requireNonNull throw NullPointerException.
        Object object = this.elements[n + n + this.offset];
        Objects.requireNonNull(object);
        return object;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
