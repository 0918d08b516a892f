/*
 * Provides one shared AnnotationListener; loading it passes a single PropertyTagValue, index 1
 * with DEFAULT priority, through a_2.o then a_2.C, and accept always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class OneTapRegistrar implements AnnotationListener {

  public static final OneTapRegistrar INSTANCE = new OneTapRegistrar();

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
      // Cast precedes the throw, so a non-null non-AnnotationEvent gives ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
