/*
 * Hands three AnnotationRegistration entries, numbered 1 to 3 in DEFAULT mode, for AnnotationClass
 * to a_2.q and then a_2.C when the class initializes, and offers a shared INSTANCE whose accept
 * always ends in an exception.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar6 implements AnnotationHandler {
    public static final AnnotationRegistrar6 INSTANCE = new AnnotationRegistrar6();

    static {
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            // Only a null target reaches this cast; a non-AnnotationEvent event_type throws
            // ClassCastException, anything else goes on to throw null.
            AnnotationEvent event = (AnnotationEvent) event_type;
            throw null;
        }
        throw new ClassCastException();
    }
}
