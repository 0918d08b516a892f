/*
 * Shares one stateless INSTANCE as an AnnotationListener. Class loading makes four Binding objects
 * for Annotated.class (tags 1 to 4, FieldMode.DEFAULT) and passes each through a_2.r and then
 * a_2.C.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class FourFieldEncoderB implements encoders.AnnotationListener {
  public static final FourFieldEncoderB INSTANCE = new FourFieldEncoderB();

  static {
    // Executes a single time during initialization, once INSTANCE is already assigned.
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
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    // Reached for every non-null value, whatever its type.
    throw new ClassCastException();
  }
}
