/*
 * Sends AnnotationRegistration 1, 2 and 3, DEFAULT mode, for AnnotationClass through a_2.q and
 * a_2.C when the class is initialized; accept on the shared INSTANCE never completes normally.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar7 implements AnnotationHandler {
    /**
     * Assigned before the static block runs, since static initializers execute in source order.
     */
    public static final AnnotationRegistrar7 INSTANCE = new AnnotationRegistrar7();

    static {
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            AnnotationEvent event = (AnnotationEvent) event_type;
            // Reached only after the cast succeeds, so it raises NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
