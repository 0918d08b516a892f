/*
 * Shared handler; initializing the class builds four AnnotationListenerImpl objects, tags 1 to 4
 * with Encoding.DEFAULT, and hands each to a_2.o with AnnotationListener.class and the result to
 * a_2.C. handle has no path that returns normally.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings4 implements AnnotationHandler {
    public static final AnnotationBindings4 INSTANCE = new AnnotationBindings4();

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
            // A null target with a null or AnnotationEvent event ends in a NullPointerException
            // here.
            throw null;
        }
        throw new ClassCastException();
    }
}
