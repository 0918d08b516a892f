/*
 * Class initialization creates one shared listener and then registers ten TypeTagImpl tags,
 * numbered 1 through 10 and all on AnnotationLayer.DEFAULT, each passed through a_2.o and then
 * a_2.C. The handle method throws for every combination of arguments, so the class contributes
 * nothing through handle.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class DecupleTypeRegistrar implements AnnotationListener {
    /**
     * Static members initialize top to bottom, so this instance exists before any of the ten
     * registrations run.
     */
    public static final DecupleTypeRegistrar INSTANCE = new DecupleTypeRegistrar();

    static {
        // The registrations go in ascending order, 1 to 10, exactly once, the first time the class
        // is used.
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(3, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(4, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(5, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(6, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(7, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(8, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(9, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(10, AnnotationLayer.DEFAULT)));
    }

    @Override
    public final void handle(Object connection, Object event) {
        // A non-null connection goes straight to ClassCastException, whatever event holds.
        if (connection == null) {
            // No value is accepted: null ends in a NullPointerException, anything else in a ClassCastException.
            AnnotationEvent checkedEvent = (AnnotationEvent) event;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
