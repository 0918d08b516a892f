/*
 * Registers one TypeTagImpl, number 1 on AnnotationLayer.DEFAULT, through a_2 when the class first
 * initializes, and exposes a shared INSTANCE. handle throws on every call.
 */
package annotation.registry;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import listener.AnnotationEvent;
import listener.AnnotationListener;

public final class SingleTypeRegistrar implements AnnotationListener {
    public static final SingleTypeRegistrar INSTANCE = new SingleTypeRegistrar();

    static {
        // Runs after INSTANCE is assigned, because static members initialize from top to bottom.
        a_2.C(a_2.o(TypeTag.class, new TypeTagImpl(1, AnnotationLayer.DEFAULT)));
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
