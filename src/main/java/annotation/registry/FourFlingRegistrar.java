/*
 * Exposes one AnnotationListener that, when its class loads, passes four PropertyTagValue entries,
 * indices 1 to 4 at DEFAULT priority, through a_2.o and then a_2.C; accept has no normal return.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class FourFlingRegistrar implements AnnotationListener {

  /**
   * Set before the static block runs, as static initializers execute in textual order.
   */
  public static final FourFlingRegistrar INSTANCE = new FourFlingRegistrar();

  // Registers the indexed properties of this type.
  static {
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
      // This cast comes first, so an event of the wrong type fails with ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
