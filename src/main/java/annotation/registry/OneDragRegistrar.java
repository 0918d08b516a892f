/*
 * Keeps a single AnnotationListener whose class load sends one PropertyTagValue (index 1, DEFAULT
 * priority) through a_2.o and then a_2.C; accept never completes normally.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class OneDragRegistrar implements AnnotationListener {

  public static final OneDragRegistrar INSTANCE = new OneDragRegistrar();

  // Registers the indexed property of this type.
  static {
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void accept(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // Checked first: a non-null event of another type throws ClassCastException before throw
      // null is reached.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
