/*
 * Exposes one shared INSTANCE and, at class initialization, passes a single Binding numbered 1 for
 * Annotated through a_2.r into a_2.C; handle always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarSingleA implements AnnotationListener {

    public static final RegistrarSingleA INSTANCE = new RegistrarSingleA();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            // Throws ClassCastException for a non-AnnotationEvent event, else
            // NullPointerException.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }

}
