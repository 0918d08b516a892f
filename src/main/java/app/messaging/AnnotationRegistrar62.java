/*
 * Sends AnnotationRegistration 1 through 7, all DEFAULT mode, for AnnotationClass through a_2.q
 * and a_2.C once at class initialization; the shared INSTANCE's accept never completes normally.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar62 implements AnnotationHandler {
    public static final AnnotationRegistrar62 INSTANCE = new AnnotationRegistrar62();

    static {
        // Calls run top to bottom, each handing a_2.C the result of a_2.q applied to
        // AnnotationClass and one AnnotationRegistration.
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(4, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(5, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(6, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(7, AnnotationMode.DEFAULT)));
    }

    @Override
    public final void accept(Object target, Object event_type) {
        // Any non-null target is rejected as the wrong type.
        if (target == null) {
            AnnotationEvent event = (AnnotationEvent) event_type;
            // throw null raises NullPointerException, so this branch also ends in an exception.
            throw null;
        }
        throw new ClassCastException();
    }
}
