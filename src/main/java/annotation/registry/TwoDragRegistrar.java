/*
 * Supplies one AnnotationListener instance whose loading sends two PropertyTagValue entries,
 * indices 1 and 2 at DEFAULT priority, through a_2.o and then a_2.C; accept always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TwoDragRegistrar implements AnnotationListener {

  public static final TwoDragRegistrar INSTANCE = new TwoDragRegistrar();

  // Registers the indexed properties of this type.
  static {
    // The a_2.o result feeds straight into a_2.C; no return value is kept.
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(2, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void accept(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // Runs before the throw, so an event of the wrong type fails with ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
