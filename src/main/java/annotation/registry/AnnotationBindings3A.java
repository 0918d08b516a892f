/*
 * Shared handler that, once the class is initialized, creates AnnotationListenerImpl objects for
 * tags 1 to 3 with Encoding.DEFAULT and passes each to a_2.o with AnnotationListener.class, then
 * the result to a_2.C.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings3A implements AnnotationHandler {
    public static final AnnotationBindings3A INSTANCE = new AnnotationBindings3A();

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
            // A NullPointerException from throw null ends the null-target path, so no call returns
            // normally.
            throw null;
        }
        throw new ClassCastException();
    }
}
