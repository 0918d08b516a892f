/*
 * Singleton handler; class initialization runs the static block once, building three
 * AnnotationListenerImpl objects (tags 1, 2, 3; Encoding.DEFAULT) and handing each through a_2.o
 * with AnnotationListener.class and then a_2.C.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings3B implements AnnotationHandler {
    public static final AnnotationBindings3B INSTANCE = new AnnotationBindings3B();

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
            // A non-null event of another type throws ClassCastException here; a null event passes
            // the cast.
            final AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
