/*
 * Provides a shared INSTANCE and, during class initialization, runs seven a_2.r calls for
 * Annotated with Binding numbers 1 to 7 and FieldMode.DEFAULT, each result going to a_2.C; handle
 * never completes normally.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarSeptA implements AnnotationListener {

    /**
     * Built before the static block runs, because static initializers execute in textual order.
     */
    public static final RegistrarSeptA INSTANCE = new RegistrarSeptA();

    static {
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
            // A non-null event of another type fails with ClassCastException; any other event
            // reaches throw null, a NullPointerException.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
