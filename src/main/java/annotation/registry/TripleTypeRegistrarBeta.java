/*
 * Class initialization builds INSTANCE and then registers three TypeTagImpl tags, numbered 1 to 3
 * on AnnotationLayer.DEFAULT, through a_2. The handle method rejects every call with an exception.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarBeta implements AnnotationListener {
    public static final TripleTypeRegistrarBeta INSTANCE = new TripleTypeRegistrarBeta();

    static {
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(3, AnnotationLayer.DEFAULT)));
    }

    @Override
    public final void handle(Object connection, Object event) {
        // A non-null connection is rejected with ClassCastException before event is looked at.
        if (connection == null) {
            // No value is accepted: null ends in a NullPointerException, anything else in a ClassCastException.
            AnnotationEvent checkedEvent = (AnnotationEvent) event;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
