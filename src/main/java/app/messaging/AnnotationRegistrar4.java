/*
 * Passes one AnnotationRegistration, numbered 1 in DEFAULT mode, for AnnotationClass through a_2.q
 * and a_2.C at class initialization, and exposes a shared INSTANCE whose accept never returns
 * normally.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar4 implements AnnotationHandler {
    public static final AnnotationRegistrar4 INSTANCE = new AnnotationRegistrar4();

    static {
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            // A non-AnnotationEvent event_type fails here with ClassCastException; otherwise throw
            // null raises NullPointerException.
            AnnotationEvent event = (AnnotationEvent) event_type;
            throw null;
        }
        throw new ClassCastException();
    }
}
