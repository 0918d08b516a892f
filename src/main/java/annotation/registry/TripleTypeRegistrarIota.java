/*
 * Registers three TypeTagImpl tags, 1 to 3 on AnnotationLayer.DEFAULT, through a_2.o and a_2.C
 * when the class first initializes, and exposes one shared listener. handle never returns
 * normally.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarIota implements AnnotationListener {
    /**
     * Assigned before the registrations below, which run once per class load.
     */
    public static final TripleTypeRegistrarIota INSTANCE = new TripleTypeRegistrarIota();

    static {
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
