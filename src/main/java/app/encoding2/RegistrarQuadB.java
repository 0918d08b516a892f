/*
 * Holds a shared INSTANCE and, at class initialization, passes Binding values 1 through 4 for
 * Annotated to a_2.r, handing each result to a_2.C; handle always ends in an exception.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarQuadB implements AnnotationListener {

    public static final RegistrarQuadB INSTANCE = new RegistrarQuadB();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            // A wrong event type gives ClassCastException, and a null or AnnotationEvent event
            // reaches throw null, which raises NullPointerException.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
