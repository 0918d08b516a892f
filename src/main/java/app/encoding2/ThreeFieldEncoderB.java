/*
 * AnnotationListener singleton with no state. Loading the class builds Binding objects tagged 1, 2
 * and 3 under FieldMode.DEFAULT for Annotated.class and sends each through a_2.r and then a_2.C.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class ThreeFieldEncoderB implements encoders.AnnotationListener {
  public static final ThreeFieldEncoderB INSTANCE = new ThreeFieldEncoderB();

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
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    // Every non-null value lands here, regardless of its type.
    throw new ClassCastException();
  }
}
