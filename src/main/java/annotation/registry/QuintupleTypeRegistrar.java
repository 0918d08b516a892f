/*
 * Holds one shared listener whose class initialization registers five TypeTagImpl tags, numbered 1
 * through 5 and all on AnnotationLayer.DEFAULT, each passed through a_2.o and then a_2.C. handle
 * ends in an exception on every call.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class QuintupleTypeRegistrar implements AnnotationListener {
    /**
     * INSTANCE is assigned first, so it already exists while the five registrations run.
     */
    public static final QuintupleTypeRegistrar INSTANCE = new QuintupleTypeRegistrar();

    static {
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(3, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(4, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(5, AnnotationLayer.DEFAULT)));
    }

    @Override
    public final void handle( Object connection,  Object event) {
        // The else branch throws ClassCastException without reading event.
        if (connection == null) {
            // No value is accepted: null ends in a NullPointerException, anything else in a ClassCastException.
            AnnotationEvent checkedEvent = (AnnotationEvent) event;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
