/*
 * Feeds three DEFAULT-mode AnnotationRegistration entries, 1 through 3, for AnnotationClass
 * through a_2.q and a_2.C when the class initializes, and supplies a shared AnnotationHandler
 * whose accept ends every call with an exception.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar22 implements AnnotationHandler {
    public static final AnnotationRegistrar22 INSTANCE = new AnnotationRegistrar22();

    static {
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            // A wrong event_type surfaces as ClassCastException here, before throw null can raise
            // NullPointerException.
            AnnotationEvent event = (AnnotationEvent) event_type;
            throw null;
        }
        throw new ClassCastException();
    }
}
