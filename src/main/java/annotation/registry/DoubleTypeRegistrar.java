/*
 * Registers two TypeTagImpl tags, numbers 1 and 2 on AnnotationLayer.DEFAULT, through a_2 during
 * class initialization, and exposes a single shared listener. Its handle method always ends in an
 * exception.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class DoubleTypeRegistrar implements AnnotationListener {
    /**
     * Created before the two registrations, since static initializers run top to bottom, once per
     * class load.
     */
    public static final DoubleTypeRegistrar INSTANCE = new DoubleTypeRegistrar();

    static {
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(2, AnnotationLayer.DEFAULT)));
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
