/*
 * Offers a shared INSTANCE and, once per class initialization, sends Binding values 1 through 7,
 * all FieldMode.DEFAULT, for Annotated through a_2.r and then a_2.C; handle only ever throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarSeptB implements AnnotationListener {

    public static final RegistrarSeptB INSTANCE = new RegistrarSeptB();

    static {
        // An exception from any of these calls aborts class initialization with
        // ExceptionInInitializerError, and later uses of the class then fail.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(5, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(6, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(7, FieldMode.DEFAULT)));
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
