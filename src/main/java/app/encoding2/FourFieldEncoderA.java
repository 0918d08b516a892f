/*
 * Shared AnnotationListener with no state. Loading the class creates four Annotated.class Binding
 * objects, tagged 1 through 4 with FieldMode.DEFAULT, feeds each to a_2.r and passes the result to
 * a_2.C.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class FourFieldEncoderA implements encoders.AnnotationListener {
  public static final FourFieldEncoderA INSTANCE = new FourFieldEncoderA();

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
    // The value's contents are never read; both branches end in an exception.
    if (value == null) {
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    throw new ClassCastException();
  }
}
