/*
 * Holds one AnnotationListener whose loading passes PropertyTagValue entries 1 through 4, in
 * ascending order and all at DEFAULT priority, through a_2.o and then a_2.C; accept always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class FourTapRegistrar implements AnnotationListener {

  public static final FourTapRegistrar INSTANCE = new FourTapRegistrar();

  // Registers the indexed properties of this type.
  static {
    // Each call hands the a_2.o result directly to a_2.C; nothing is stored.
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(2, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(3, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(4, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void accept(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // Evaluated first, so a non-null event that is not an AnnotationEvent fails with
      // ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
