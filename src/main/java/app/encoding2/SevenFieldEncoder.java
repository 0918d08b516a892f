/*
 * Implements encoders.AnnotationListener through one shared INSTANCE. Class initialization builds
 * seven Binding objects for Annotated.class, tagged 1 through 7 with FieldMode.DEFAULT, and passes
 * each through a_2.r and then a_2.C, keeping no result.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class SevenFieldEncoder implements encoders.AnnotationListener {
  public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

  static {
    // Executes once at class initialization, after INSTANCE already exists; the tags run 1 to 7 in
    // order.
    a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(5, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(6, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(7, FieldMode.DEFAULT)));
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
