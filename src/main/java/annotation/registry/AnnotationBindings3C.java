/*
 * Shared handler whose static block, run once at class initialization, passes three
 * AnnotationListenerImpl objects, tags 1 to 3 with Encoding.DEFAULT, through a_2.o with
 * AnnotationListener.class and then a_2.C.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings3C implements AnnotationHandler {
    public static final AnnotationBindings3C INSTANCE = new AnnotationBindings3C();

  // Registers the listener tags 1 to 3.
  static {
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x1, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x2, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x3, Encoding.DEFAULT)));
  }


    // Accepts no target: a null one fails after the event cast, any other is the wrong type.
    @Override
    public final void handle(Object target, Object event) {
        if (target == null) {
            final AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        // Any non-null target lands here; the event is neither cast nor read on this path.
        throw new ClassCastException();
    }
}
