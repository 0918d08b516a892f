/*
 * On class initialization, builds one shared listener and then registers tags 1 to 3 on
 * AnnotationLayer.DEFAULT through a_2.o and a_2.C. The handle method throws for any arguments.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarEta implements AnnotationListener {
    /**
     * Created before the registrations, because static members initialize in the order written.
     */
    public static final TripleTypeRegistrarEta INSTANCE = new TripleTypeRegistrarEta();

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
