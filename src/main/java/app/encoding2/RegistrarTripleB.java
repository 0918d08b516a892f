/*
 * Holds one shared INSTANCE; initializing the class passes Binding 1, 2 and 3 with
 * FieldMode.DEFAULT for Annotated to a_2.r and each result to a_2.C, and handle never returns
 * normally.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarTripleB implements AnnotationListener {

    public static final RegistrarTripleB INSTANCE = new RegistrarTripleB();

    static {
        // These calls run once, on first initialization of the class, after INSTANCE is already
        // built.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
