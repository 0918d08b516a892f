/*
 * Keeps a shared INSTANCE and, at class initialization, passes three Binding values numbered 1, 2
 * and 3 for Annotated through a_2.r into a_2.C; handle always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationListener;

public final class RegistrarTripleA implements AnnotationListener {

    public static final RegistrarTripleA INSTANCE = new RegistrarTripleA();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    }

    @Override
    public final void handle(Object object, Object event) {
        // Every non-null value is rejected; a null value fails after the event cast.
        if (object == null) {
            // A mismatched non-null event throws ClassCastException; otherwise throw null gives
            // NullPointerException.
            AnnotationEvent context = (AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
