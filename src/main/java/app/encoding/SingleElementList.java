/*
 * Exposes one element of a shared Object array as a read-only list of size 1, located from offset.
 */
package app.encoding;

import com.google.android.gms.internal.mlkit_vision_face_bundled.tc_2;

public final class SingleElementList extends ReadOnlyList {

  public final transient int count = 1;
  public final transient Object[] elements;
  public final transient int offset;

  public SingleElementList(Object[] elements, int offset) {
    this.elements = elements;
    this.offset = offset;
  }

  @Override
  public final Object get(int pos) {
    tc_2.a(pos, count);
    // Elements are stored pairwise, so every second slot from the offset belongs to this list.
    Object object = elements[pos + pos + offset];
    // A null slot throws NullPointerException here instead of being returned; for example, offset
    // 3 and pos 0 read slot 3.
    object.getClass();
    return object;
  }

  @Override
  public final int size() {
    return count;
  }
}
