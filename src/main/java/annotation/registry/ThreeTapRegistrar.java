/*
 * Holds one AnnotationListener whose class initialization sends PropertyTagValue entries 1, 2 and
 * 3, each at DEFAULT priority, through a_2.o and then a_2.C; accept has no normal return.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class ThreeTapRegistrar implements AnnotationListener {

  /**
   * Set before the static block, as static initializers run in textual order.
   */
  public static final ThreeTapRegistrar INSTANCE = new ThreeTapRegistrar();

  // Registers the indexed properties of this type.
  static {
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(2, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(3, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void accept(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // Evaluated before throw null, so an event of the wrong type fails here first.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
