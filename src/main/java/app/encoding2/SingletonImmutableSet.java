/*
 * Acts as an immutable set reporting exactly one element. Membership is answered by a lookup in
 * map, while iteration and array copying are delegated to list, so the two fields must describe
 * the same single element.
 */
package app.encoding2;

import java.util.Iterator;

public final class SingletonImmutableSet extends BaseImmutableSet {


    public final transient SingletonArrayView list;
    public final transient com.google.android.gms.internal.mlkit_vision_face_bundled.r_2 map;

    public SingletonImmutableSet(com.google.android.gms.internal.mlkit_vision_face_bundled.r_2 map2, SingletonArrayView singletonArrayView) {
        this.map = map2;
        this.list = singletonArrayView;
    }

    @Override
    public final int copyInto(Object[] dst) {
        return this.list.copyToArray(dst);
    }

    @Override
    public final boolean contains(Object o) {
        // An element counts as contained only when map.get returns a non-null value. A key that
        // maps to null is therefore reported as absent.
        return this.map.get(o) != null;
    }

    @Override
    public final int size() {
        // Returns 1 without looking at map or list.
        return 1;
    }

    @Override
    public final Iterator iterator() {
        return this.list.listIterator(0);
    }
}
