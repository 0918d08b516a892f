/*
 * Holds one shared listener and, on class initialization, sends tags 1 to 3 on
 * AnnotationLayer.DEFAULT through a_2.o and a_2.C. Calling handle never returns normally.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarDelta implements AnnotationListener {
    public static final TripleTypeRegistrarDelta INSTANCE = new TripleTypeRegistrarDelta();

    static {
        // These calls run once, the first time the class is used, and always after INSTANCE has
        // been assigned.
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
