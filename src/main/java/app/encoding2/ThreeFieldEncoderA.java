/*
 * Stateless AnnotationListener reached through INSTANCE. Static initialization builds three
 * Binding objects for Annotated.class (tags 1, 2 and 3, FieldMode.DEFAULT) and passes each through
 * a_2.r and a_2.C without storing anything.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class ThreeFieldEncoderA implements encoders.AnnotationListener {
  /**
   * The class has no instance fields, so this one object serves every caller.
   */
  public static final ThreeFieldEncoderA INSTANCE = new ThreeFieldEncoderA();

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
    throw new ClassCastException();
  }
}
