/*
 * Shared handler whose static block, run once when the class is initialized, sends five
 * AnnotationListenerImpl objects tagged 1 to 5 with Encoding.DEFAULT through a_2.o, paired with
 * AnnotationListener.class, and then a_2.C. Every handle call throws.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings5 implements AnnotationHandler {
    public static final AnnotationBindings5 INSTANCE = new AnnotationBindings5();

  // Registers the listener tags 1 to 5.
  static {
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x1, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x2, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x3, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x4, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x5, Encoding.DEFAULT)));
  }


    // Accepts no target: a null one fails after the event cast, any other is the wrong type.
    @Override
    public final void handle(Object target, Object event) {
        if (target == null) {
            // The cast fails with a ClassCastException for a non-null event that is not an
            // AnnotationEvent; a null event passes it.
            final AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
