/*
 * Stateless AnnotationListener exposed as INSTANCE. Initialization makes Binding objects with tags
 * 1 and 2 (FieldMode.DEFAULT) for Annotated.class and routes each through a_2.r and a_2.C.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class TwoFieldEncoderB implements encoders.AnnotationListener {
  public static final TwoFieldEncoderB INSTANCE = new TwoFieldEncoderB();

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
    // The only check made on the value is for null; it is never otherwise examined.
    if (value == null) {
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    throw new ClassCastException();
  }
}
