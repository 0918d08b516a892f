/*
 * Holds one shared AnnotationListener whose loading passes seven PropertyTagValue entries, indices
 * 1 through 7, all with DEFAULT priority, through a_2.o and then a_2.C. Its accept method always
 * throws, so the class does its work only through those load-time calls.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class SevenEventRegistrar implements AnnotationListener {

  /**
   * Assigned before the static block runs, since static initializers execute in textual order.
   */
  public static final SevenEventRegistrar INSTANCE = new SevenEventRegistrar();

  // Registers the indexed properties of this type.
  static {
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(2, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(3, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(4, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(5, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(6, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(7, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void accept(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // Runs before the throw, so a non-null event that is not an AnnotationEvent surfaces as a
      // ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
