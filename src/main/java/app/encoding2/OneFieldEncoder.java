/*
 * Single shared AnnotationListener. Class initialization builds one Binding for Annotated.class
 * (tag 1, FieldMode.DEFAULT) and hands it to a_2.r, then the result to a_2.C; encode always
 * throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class OneFieldEncoder implements encoders.AnnotationListener {
  public static final OneFieldEncoder INSTANCE = new OneFieldEncoder();

  static {
    a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
  }

  /**
   * Always throws: a null value gives a NullPointerException, any other value a
   * ClassCastException.
   */
  @Override
  public void encode(Object value, Object dataEncoder) {
    if (value == null) {
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    throw new ClassCastException();
  }
}
