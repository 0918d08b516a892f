/*
 * Keeps a shared INSTANCE and, during class initialization, passes twelve Binding values, numbered
 * 1 through 12 and all FieldMode.DEFAULT, for Annotated through a_2.r, each result going straight
 * to a_2.C. Its handle method never returns normally for any input.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarThirteen implements AnnotationListener {

    public static final RegistrarThirteen INSTANCE = new RegistrarThirteen();

    static {
        // If any call throws, class initialization stops with ExceptionInInitializerError and the
        // later bindings are never passed.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(5, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(6, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(7, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(8, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(9, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(10, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(11, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(12, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            // A non-null event that is not an AnnotationEvent throws ClassCastException; otherwise
            // throw null raises NullPointerException.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }

}
