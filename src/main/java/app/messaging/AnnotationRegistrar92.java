/*
 * Sends AnnotationRegistration 1, 2 and 3 for AnnotationClass in DEFAULT mode through a_2.q and
 * a_2.C during class initialization; accept on the shared INSTANCE ends in an exception for every
 * input.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar92 implements AnnotationHandler {
    public static final AnnotationRegistrar92 INSTANCE = new AnnotationRegistrar92();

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
            // Reached only when target is null and event_type casts to AnnotationEvent; raises
            // NullPointerException.
            throw null;
        }
        throw new ClassCastException();
    }
}
