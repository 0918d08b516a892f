/*
 * Passes AnnotationRegistration entries 3, 4 and 5 in DEFAULT mode for AnnotationClass through
 * a_2.q and a_2.C at class initialization, and exposes a shared INSTANCE whose accept always
 * throws.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar8 implements AnnotationHandler {
    public static final AnnotationRegistrar8 INSTANCE = new AnnotationRegistrar8();

    static {
        // Numbering starts at 3 here, unlike the other registrars, which start at 1; each call
        // hands a_2.q's result to a_2.C.
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(4, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(5, AnnotationMode.DEFAULT)));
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
