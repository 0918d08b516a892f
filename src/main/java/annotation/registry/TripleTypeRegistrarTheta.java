/*
 * Provides one shared listener and registers TypeTagImpl tags 1, 2 and 3 on
 * AnnotationLayer.DEFAULT through a_2 once, at class initialization. Its handle method always
 * throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarTheta implements AnnotationListener {
    /**
     * Built before the static block, since static initializers run in source order.
     */
    public static final TripleTypeRegistrarTheta INSTANCE = new TripleTypeRegistrarTheta();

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
