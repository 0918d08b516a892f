/*
 * Provides a single AnnotationListener whose class load sends five PropertyTagValue entries,
 * indices 1 to 5 at DEFAULT priority, through a_2.o and then a_2.C; accept never returns normally.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class FiveTapRegistrar implements AnnotationListener {

  /**
   * Created before the static block, since static members initialize top to bottom.
   */
  public static final FiveTapRegistrar INSTANCE = new FiveTapRegistrar();

  // Registers the indexed properties of this type.
  static {
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(1, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(2, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(3, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(4, EventPriority.DEFAULT)));
    a_2.C(a_2.o(PropertyTag.class, new PropertyTagValue(5, EventPriority.DEFAULT)));
  }

  // No source type is supported: a null source fails with a NullPointerException,
  // any other with a ClassCastException.
  @Override
  public final void accept(Object subscriber,
      Object event) {
    if (subscriber == null) {
      // Cast runs ahead of the throw, so a wrong non-null event yields ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
