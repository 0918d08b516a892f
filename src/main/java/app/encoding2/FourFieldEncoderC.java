/*
 * AnnotationListener with no fields besides INSTANCE. Static setup builds four Annotated.class
 * Binding objects numbered 1 to 4 with FieldMode.DEFAULT and passes each via a_2.r into a_2.C.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class FourFieldEncoderC implements encoders.AnnotationListener {
  public static final FourFieldEncoderC INSTANCE = new FourFieldEncoderC();

  static {
    a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
  }

  /**
   * Always throws: a null value gives a NullPointerException, any other value a
   * ClassCastException.
   */
  @Override
  public void encode(Object value, Object dataEncoder) {
    if (value == null) {
      // The cast is checked before the throw, so a non-null dataEncoder of another type yields
      // ClassCastException here instead.
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    throw new ClassCastException();
  }
}
