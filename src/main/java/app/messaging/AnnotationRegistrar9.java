/*
 * Hands AnnotationRegistration 1 and 2, DEFAULT mode, for AnnotationClass to a_2.q and a_2.C when
 * the class is first initialized, such as on first access to INSTANCE.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar9 implements AnnotationHandler {
    public static final AnnotationRegistrar9 INSTANCE = new AnnotationRegistrar9();

    static {
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            // With a null target, an event_type that is not an AnnotationEvent throws
            // ClassCastException here.
            AnnotationEvent event = (AnnotationEvent) event_type;
            throw null;
        }
        throw new ClassCastException();
    }
}
