/*
 * Keeps one INSTANCE and, on class initialization, sends one Binding numbered 1 for Annotated
 * through a_2.r into a_2.C; handle ends in an exception on every call.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarSingleB implements AnnotationListener {

    public static final RegistrarSingleB INSTANCE = new RegistrarSingleB();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            AnnotationEvent context = (AnnotationEvent) event;
            // throw null raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
