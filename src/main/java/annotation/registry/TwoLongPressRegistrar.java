/*
 * Offers a shared AnnotationListener; its class initialization passes PropertyTagValue entries 1
 * and 2, both DEFAULT priority, through a_2.o and then a_2.C, and accept always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TwoLongPressRegistrar implements AnnotationListener {

  /**
   * Static initializers run in textual order, so this is set before the registrations.
   */
  public static final TwoLongPressRegistrar INSTANCE = new TwoLongPressRegistrar();

  // Registers the indexed properties of this type.
  static {
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(2, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void accept(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // Cast precedes throw null, so a wrong event type gives ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
