/*
 * Shared handler whose class initialization sends three AnnotationListenerImpl objects, tags 1 to
 * 3 with Encoding.DEFAULT, through a_2.o with AnnotationListener.class and then a_2.C; handle
 * always ends in an exception.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings3 implements AnnotationHandler {
    /**
     * Static fields and blocks run in textual order, so INSTANCE exists before the listeners are
     * created.
     */
    public static final AnnotationBindings3 INSTANCE = new AnnotationBindings3();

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
        throw new ClassCastException();
    }
}
