/*
 * Holds one shared listener and, during class initialization, registers four TypeTagImpl tags, 1
 * through 4 on AnnotationLayer.DEFAULT, through a_2.o and a_2.C. Every call to handle throws.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class QuadrupleTypeRegistrar implements AnnotationListener {
    /**
     * Created before the static block, because static initializers run in source order, once per
     * class load.
     */
    public static final QuadrupleTypeRegistrar INSTANCE = new QuadrupleTypeRegistrar();

    static {
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(3, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(4, AnnotationLayer.DEFAULT)));
    }

    @Override
    public final void handle(Object connection, Object event) {
        // Both branches throw, so callers get no normal return from this listener.
        if (connection == null) {
            // No value is accepted: null ends in a NullPointerException, anything else in a ClassCastException.
            AnnotationEvent checkedEvent = (AnnotationEvent) event;
            throw null;
        } else {
            throw new ClassCastException();
        }
    }
}
