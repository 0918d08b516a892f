/*
 * Provides a shared INSTANCE; class initialization passes a single Binding 1 with
 * FieldMode.DEFAULT for Annotated to a_2.r and the result to a_2.C, and handle always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarSingleC implements AnnotationListener {

    public static final RegistrarSingleC INSTANCE = new RegistrarSingleC();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            // Fails with ClassCastException when a non-null event is not an AnnotationEvent.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
