/*
 * Holds a shared INSTANCE and, at class initialization, passes Binding values 1 and 2 for
 * Annotated through a_2.r into a_2.C; handle throws for every input.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarDoubleA implements AnnotationListener {

    public static final RegistrarDoubleA INSTANCE = new RegistrarDoubleA();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            // An event of another non-null type fails here with ClassCastException before throw
            // null is reached.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
