/*
 * Presents a one-element read-only set. Membership counts an object as present when map.get
 * returns non-null for it, while iteration and array copying are delegated to the backing
 * SingleElementList.
 */
package app.encoding;

import java.util.Iterator;

public final class ImmutableSetView extends ReadOnlySet {

  public final transient SingleElementList list;
  public final transient com.google.android.gms.internal.mlkit_vision_face_bundled.r_2 map;

  public ImmutableSetView(com.google.android.gms.internal.mlkit_vision_face_bundled.r_2 map, SingleElementList list) {
    this.map = map;
    this.list = list;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    return list.copyIntoArray(dst);
  }

  @Override
  public final boolean contains(Object object) {
    return map.get(object) != null;
  }

  @Override
  public final Iterator iterator() {
    return list.listIterator(0);
  }

  @Override
  public final int size() {
    // A null map throws NullPointerException here; otherwise the size is always 1.
    map.getClass();
    return 1;
  }
}
