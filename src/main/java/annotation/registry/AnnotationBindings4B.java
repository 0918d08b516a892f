/*
 * Shared handler: initializing the class creates four AnnotationListenerImpl objects, tags 1
 * through 4 with Encoding.DEFAULT, and sends each to a_2.o with AnnotationListener.class, then the
 * result to a_2.C. handle only ever throws.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings4B implements AnnotationHandler {
    /**
     * INSTANCE is set before the static block, since static initializers run in the order written.
     */
    public static final AnnotationBindings4B INSTANCE = new AnnotationBindings4B();

  // Registers the listener tags 1 to 4.
  static {
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x1, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x2, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x3, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x4, Encoding.DEFAULT)));
  }


    // Accepts no target: a null one fails after the event cast, any other is the wrong type.
    @Override
    public final void handle(Object target, Object event) {
        if (target == null) {
            final AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
