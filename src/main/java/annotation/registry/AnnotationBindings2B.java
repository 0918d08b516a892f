/*
 * Shared handler; its static block runs once when the class is initialized and sends
 * AnnotationListenerImpl objects tagged 1 and 2, each with Encoding.DEFAULT, through a_2.o with
 * AnnotationListener.class and then a_2.C.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings2B implements AnnotationHandler {
    public static final AnnotationBindings2B INSTANCE = new AnnotationBindings2B();

  // Registers the listener tags 1 and 2.
  static {
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x1, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x2, Encoding.DEFAULT)));
  }


    // Accepts no target: a null one fails after the event cast, any other is the wrong type.
    @Override
    public final void handle(Object target, Object event) {
        if (target == null) {
            final AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        // Any non-null target throws here before the event is looked at.
        throw new ClassCastException();
    }
}
