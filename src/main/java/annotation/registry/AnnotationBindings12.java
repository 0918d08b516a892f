/*
 * Shared handler that, once per class initialization, creates twelve AnnotationListenerImpl
 * objects with Encoding.DEFAULT and passes each through a_2.o, paired with
 * AnnotationListener.class, and then a_2.C. First use of the class, such as reading INSTANCE,
 * triggers this work. The handle method rejects every call with an exception.
 */
package annotation.registry;

import annotation.handler.AnnotationEvent;
import annotation.handler.AnnotationHandler;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class AnnotationBindings12 implements AnnotationHandler {
    public static final AnnotationBindings12 INSTANCE = new AnnotationBindings12();

  // Registers the listener tags 1 to 12.
  static {
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x1, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x2, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x3, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x4, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x5, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x6, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x7, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x8, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0x9, Encoding.DEFAULT)));
    // Tags are written in hex: 0xa, 0xb and 0xc are 10, 11 and 12, so the sequence runs 1 to 12
    // without gaps.
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0xa, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0xb, Encoding.DEFAULT)));
    a_2.C(a_2.o(AnnotationListener.class, new AnnotationListenerImpl(0xc, Encoding.DEFAULT)));
  }


    // Accepts no target: a null one fails after the event cast, any other is the wrong type.
    @Override
    public final void handle(Object target, Object event) {
        if (target == null) {
            final AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        // A non-null target ends here without the event ever being cast or inspected.
        throw new ClassCastException();
    }
}
