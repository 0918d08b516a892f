/*
 * Holds a single shared handler; on class initialization it builds AnnotationListenerImpl objects
 * tagged 1 through 7, all with Encoding.DEFAULT, feeds each to a_2.o together with
 * AnnotationListener.class and passes that result to a_2.C. The handle method never returns
 * normally.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings7 implements AnnotationHandler {
    public static final AnnotationBindings7 INSTANCE = new AnnotationBindings7();

  // Registers the listener tags 1 to 7.
  static {
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x1, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x2, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x3, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x4, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x5, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x6, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x7, Encoding.DEFAULT)));
  }


    // Accepts no target: a null one fails after the event cast, any other is the wrong type.
    @Override
    public final void handle(Object target, Object event) {
        if (target == null) {
            final AnnotationEvent context = (AnnotationEvent) event;
            // throw null raises a NullPointerException; it is reached only when the event is null
            // or an AnnotationEvent, since any other event fails the cast first.
            throw null;
        }
        throw new ClassCastException();
    }
}
