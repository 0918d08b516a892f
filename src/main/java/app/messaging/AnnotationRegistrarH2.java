/*
 * Hands AnnotationRegistration entries 1 to 4 in DEFAULT mode for AnnotationClass to a_2.q and
 * a_2.C when the class initializes, and holds a shared AnnotationHandler whose accept always ends
 * in an exception.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrarH2 implements AnnotationHandler {
    public static final AnnotationRegistrarH2 INSTANCE = new AnnotationRegistrarH2();

    static {
        // The four calls run once, top to bottom, each giving a_2.C the result of a_2.q for
        // AnnotationClass and one registration.
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(4, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            AnnotationEvent event = (AnnotationEvent) event_type;
            throw null;
        }
        throw new ClassCastException();
    }
}
