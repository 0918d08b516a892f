/*
 * Shared, stateless AnnotationListener whose class initialization builds three Annotated.class
 * Binding objects (tags 1 to 3, FieldMode.DEFAULT), passing each through a_2.r and a_2.C.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class ThreeFieldEncoderC implements encoders.AnnotationListener {
  public static final ThreeFieldEncoderC INSTANCE = new ThreeFieldEncoderC();

  static {
    a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
  }

  /**
   * Always throws: a null value gives a NullPointerException, any other value a
   * ClassCastException.
   */
  @Override
  public void encode(Object value, Object dataEncoder) {
    if (value == null) {
      // This cast is checked before the throw, so a non-null dataEncoder that is not an
      // AnnotationEvent makes this branch end in ClassCastException.
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    throw new ClassCastException();
  }
}
