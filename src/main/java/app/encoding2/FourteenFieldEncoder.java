/*
 * AnnotationListener exposed as a single stateless INSTANCE. When the class initializes, it builds
 * fourteen Binding objects for Annotated.class with FieldMode.DEFAULT and tags 1 through 14,
 * passes each to a_2.r and that result to a_2.C, and keeps none of them. encode writes nothing and
 * only throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;

public final class FourteenFieldEncoder implements encoders.AnnotationListener {
  public static final FourteenFieldEncoder INSTANCE = new FourteenFieldEncoder();

  static {
    // Runs once, after INSTANCE is set; the tags are consecutive with no gaps, from 1 here to 14
    // at the end.
    a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(5, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(6, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(7, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(8, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(9, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(10, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(11, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(12, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(13, FieldMode.DEFAULT)));
    a_2.C(a_2.r(Annotated.class, new Binding(14, FieldMode.DEFAULT)));
  }

  /**
   * Always throws: a null value gives a NullPointerException, any other value a
   * ClassCastException.
   */
  @Override
  public void encode(Object value, Object dataEncoder) {
    if (value == null) {
      // The cast runs first, so a non-null dataEncoder of another type makes this branch end in
      // ClassCastException.
      final AnnotationEvent encoder = (AnnotationEvent) dataEncoder;
      throw null;
    }
    throw new ClassCastException();
  }
}
