/*
 * Keeps a single AnnotationListener instance whose class initialization sends five
 * PropertyTagValue entries, numbered 1 to 5 with DEFAULT priority, through a_2.o and then a_2.C;
 * handle always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class FiveEventRegistrar implements AnnotationListener {

  public static final FiveEventRegistrar INSTANCE = new FiveEventRegistrar();

  // Registers the indexed properties of this type.
  static {
    // Each line hands the a_2.o result straight to a_2.C and keeps no return value.
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(2, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(3, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(4, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(5, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void handle(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // This cast happens first, so a wrong event type wins over the null throw.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
