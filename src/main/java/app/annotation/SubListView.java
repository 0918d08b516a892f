/*
 * Presents a window onto another ImmutableListBase. It holds no elements of its own and reads
 * every element through the backing list, shifted by a fixed offset.
 */
package app.annotation;

import com.google.android.gms.internal.mlkit_vision_face_bundled.cc_2;

/** A view of a range of another list. */
public final class SubListView extends ImmutableListBase {

    public final ImmutableListBase backing;
    public final transient int length;
    public final transient int offset;

    public SubListView(ImmutableListBase backing, int fromIndex, int toIndex) {
        this.backing = backing;
        this.offset = fromIndex;
        this.length = toIndex;
    }

    @Override
    public final Object get(int index) {
        cc_2.a(index, this.length);
        // Each index is shifted by offset. For example, with offset 2, get(1) reads backing
        // element 3.
        return this.backing.get(this.offset + index);
    }

    @Override
    public final int size() {
        return this.length;
    }

    @Override
    public final Object[] internalArray() {
        return this.backing.internalArray();
    }

    @Override public final int endOffset() {
        return this.backing.startOffset() + this.offset + this.length;
    }

    @Override public final int startOffset() {
        // Offsets accumulate through nested views, because backing.startOffset() already includes
        // any offset of its own.
        return this.backing.startOffset() + this.offset;
    }

    @Override public final ImmutableListBase subList(int fromIndex, int toIndex) {
        cc_2.b(fromIndex, toIndex, this.length);
        int i = this.offset;
        // The slice is taken from backing directly, so views never nest. With offset 2, subList(1,
        // 3) asks backing for (3, 5).
        return this.backing.subList(i + fromIndex, i + toIndex);
    }
}
