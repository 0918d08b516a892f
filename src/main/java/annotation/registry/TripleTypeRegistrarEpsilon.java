/*
 * Class initialization creates one shared listener and registers three TypeTagImpl tags, 1 through
 * 3, all on AnnotationLayer.DEFAULT, via a_2.o and a_2.C. handle always throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarEpsilon implements AnnotationListener {
    /**
     * Assigned first, because the static block that follows runs later in source order.
     */
    public static final TripleTypeRegistrarEpsilon INSTANCE = new TripleTypeRegistrarEpsilon();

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
