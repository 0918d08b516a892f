/*
 * Holds one shared listener whose class initialization registers four TypeTagImpl tags, numbered 1
 * to 4 and all on AnnotationLayer.DEFAULT, through a_2.o and a_2.C. Its handle method never
 * returns normally.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class QuadrupleTypeRegistrarAlpha implements AnnotationListener {
    /**
     * Static initializers run in source order, so INSTANCE exists before the four registrations
     * below run. Both happen once, on the first use of the class.
     */
    public static final QuadrupleTypeRegistrarAlpha INSTANCE = new QuadrupleTypeRegistrarAlpha();

    static {
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(3, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(4, AnnotationLayer.DEFAULT)));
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
