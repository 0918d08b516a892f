/*
 * Read-only list view over the first length slots of an array it keeps by reference. Size, bounds
 * and copies all use length, so the elements array may be longer than the list.
 */
package app.encoding2;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableListBase {

  public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);

  public final transient Object[] elements;

  public final transient int length;

  public ImmutableObjectList(Object[] elements, int length) {
    this.elements = elements;
    this.length = length;
  }

  @Override
  public final int copyIntoArray(Object[] dst) {
    // dst needs room for length elements starting at index 0, or arraycopy throws.
    System.arraycopy(elements, 0, dst, 0, length);
    return length;
  }

  @Override
  public final int internalArrayEnd() {
    return length;
  }

  @Override
  public final int internalArrayStart() {
    return 0;
  }

  @Override
  public final Object get(int index) {
    com.google.android.gms.internal.mlkit_vision_face_bundled.je_2.a(index, length);
    // A null slot throws NullPointerException rather than returning null.
    return Objects.requireNonNull(elements[index]);
  }

  @Override
  public final Object[] internalArray() {
    return elements;
  }

  @Override
  public final int size() {
    return length;
  }
}
