/*
 * Hands four AnnotationRegistration entries, 1 through 4 in DEFAULT mode, for AnnotationClass to
 * a_2.q and a_2.C at class initialization, and provides a shared AnnotationHandler whose accept
 * throws on every call.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar72 implements AnnotationHandler {
    /**
     * Assigned before the static block executes.
     */
    public static final AnnotationRegistrar72 INSTANCE = new AnnotationRegistrar72();

    static {
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(4, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            // When target is null, an event_type that is not an AnnotationEvent fails this cast
            // with ClassCastException.
            AnnotationEvent event = (AnnotationEvent) event_type;
            throw null;
        }
        throw new ClassCastException();
    }
}
