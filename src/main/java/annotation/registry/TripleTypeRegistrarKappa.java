/*
 * Creates one shared listener and, during class initialization, passes three TypeTagImpl tags
 * numbered 1, 2 and 3, each on AnnotationLayer.DEFAULT, through a_2.o and then a_2.C. The handle
 * method throws for every input.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarKappa implements AnnotationListener {
    /**
     * Assigned before the static block runs, since static initializers follow source order.
     */
    public static final TripleTypeRegistrarKappa INSTANCE = new TripleTypeRegistrarKappa();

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
