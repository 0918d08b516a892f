/*
 * Provides a shared AnnotationListener that, on class load, passes four PropertyTagValue entries
 * (indices 1 to 4, DEFAULT priority) through a_2.o and then a_2.C; its accept always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class FourEventRegistrar implements AnnotationListener {

  public static final FourEventRegistrar INSTANCE = new FourEventRegistrar();

  // Registers the indexed properties of this type.
  static {
    // The a_2.o result goes directly into a_2.C; neither return value is stored.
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
      // Cast precedes the throw, so a mismatched non-null event gives a ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
