/*
 * Keeps one shared listener in INSTANCE and, when the class is initialized, feeds four Binding
 * values numbered 1 to 4 for Annotated through a_2.r into a_2.C; handle never returns normally.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarQuadA implements AnnotationListener {

    public static final RegistrarQuadA INSTANCE = new RegistrarQuadA();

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
            // A non-null event that is not an AnnotationEvent throws ClassCastException here;
            // otherwise throw null raises NullPointerException.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
