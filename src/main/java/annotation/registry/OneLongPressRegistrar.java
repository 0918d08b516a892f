/*
 * Exposes one AnnotationListener whose static block, run once on class load, passes
 * PropertyTagValue index 1 at DEFAULT priority through a_2.o then a_2.C; accept always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class OneLongPressRegistrar implements AnnotationListener {

  public static final OneLongPressRegistrar INSTANCE = new OneLongPressRegistrar();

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
      // This cast comes first, so a mismatched non-null event raises ClassCastException.
      AnnotationEvent annotationEvent = (AnnotationEvent) event;
      throw null;
    }
    throw new ClassCastException();
  }
}
