/*
 * Singleton handler; when the class is initialized its static block builds five
 * AnnotationListenerImpl objects tagged 1 to 5, each with Encoding.DEFAULT, passes each through
 * a_2.o with AnnotationListener.class and hands the result to a_2.C.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings5B implements AnnotationHandler {
    public static final AnnotationBindings5B INSTANCE = new AnnotationBindings5B();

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
            final AnnotationEvent context = (AnnotationEvent) event;
            // throw null raises a NullPointerException, so even a null target with an
            // AnnotationEvent fails.
            throw null;
        }
        throw new ClassCastException();
    }
}
