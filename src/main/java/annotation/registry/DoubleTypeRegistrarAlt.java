/*
 * Creates one shared listener and registers TypeTagImpl tags 1 and 2 on AnnotationLayer.DEFAULT
 * through a_2 at class initialization. Its handle method never completes normally.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class DoubleTypeRegistrarAlt implements AnnotationListener {
    public static final DoubleTypeRegistrarAlt INSTANCE = new DoubleTypeRegistrarAlt();

    static {
        // Run after INSTANCE exists, since static initializers follow textual order, and only once
        // per class load.
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
    }

    @Override
    public final void handle(Object connection, Object event) {
        if (connection == null) {
            // No value is accepted: null ends in a NullPointerException, anything else in a ClassCastException.
            AnnotationEvent checkedEvent = (AnnotationEvent) event;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
