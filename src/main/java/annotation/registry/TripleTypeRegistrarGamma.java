/*
 * Registers TypeTagImpl tags 1, 2 and 3 on AnnotationLayer.DEFAULT through a_2.o and a_2.C at
 * class initialization, and offers one shared listener. Its handle method throws whatever it is
 * given.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class TripleTypeRegistrarGamma implements AnnotationListener {
    /**
     * Built before the static block below, because static members initialize in textual order.
     */
    public static final TripleTypeRegistrarGamma INSTANCE = new TripleTypeRegistrarGamma();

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
