/*
 * Supplies one AnnotationListener instance whose loading sends three PropertyTagValue entries,
 * indices 1 to 3 at DEFAULT priority, through a_2.o and then a_2.C; accept always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class ThreeEventRegistrar implements AnnotationListener {

  public static final ThreeEventRegistrar INSTANCE = new ThreeEventRegistrar();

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
      // Because this cast comes first, a non-null event of another type raises ClassCastException,
      // not NullPointerException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
