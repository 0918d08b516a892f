/*
 * Stateless AnnotationListener shared through INSTANCE. Initialization creates Binding objects
 * tagged 1 and 2 (FieldMode.DEFAULT) for Annotated.class and passes them through a_2.r and a_2.C.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class TwoFieldEncoder implements encoders.AnnotationListener {
  public static final TwoFieldEncoder INSTANCE = new TwoFieldEncoder();

  static {
    a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
  }

  /**
   * Always throws: a null value gives a NullPointerException, any other value a
   * ClassCastException.
   */
  @Override
  public void encode(Object value, Object dataEncoder) {
    if (value == null) {
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      // In Java, throw null raises NullPointerException; nothing is ever written to the encoder.
      throw null;
    }
    throw new ClassCastException();
  }
}
