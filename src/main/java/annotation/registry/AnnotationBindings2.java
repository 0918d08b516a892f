/*
 * Shared handler that, on class initialization, builds two AnnotationListenerImpl objects, tags 1
 * and 2 with Encoding.DEFAULT, passing each through a_2.o with AnnotationListener.class and then
 * a_2.C; handle always throws.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings2 implements AnnotationHandler {

    public static final AnnotationBindings2 INSTANCE = new AnnotationBindings2();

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
            // throw null raises a NullPointerException, so a null target never returns normally
            // either.
            throw null;
        }
        throw new ClassCastException();
    }
}
