/*
 * Exposes one shared listener instance and registers tags 1 to 3 on AnnotationLayer.DEFAULT
 * through a_2, once, when the class initializes. No call to handle completes normally.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarAlpha implements AnnotationListener {
    public static final TripleTypeRegistrarAlpha INSTANCE = new TripleTypeRegistrarAlpha();

    static {
        // The three registrations run in the order 1, 2, 3, after INSTANCE already exists.
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(3, AnnotationLayer.DEFAULT)));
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
