/*
 * Hands eleven AnnotationRegistration entries, numbered 1 through 11 in DEFAULT mode, for
 * AnnotationClass to a_2.q and a_2.C during class initialization, in ascending order. The shared
 * INSTANCE's accept never returns normally: a non-null target throws ClassCastException, and a
 * null one either fails the event cast or throws NullPointerException.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar42 implements AnnotationHandler {
    /**
     * Constructed before the calls below, because static field initializers and static blocks run
     * in textual order.
     */
    public static final AnnotationRegistrar42 INSTANCE = new AnnotationRegistrar42();

    static {
        // Each line passes the result of a_2.q for AnnotationClass to a_2.C; the calls run once,
        // in this order.
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(2, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(3, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(4, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(5, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(6, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(7, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(8, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(9, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(10, AnnotationMode.DEFAULT)));
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(11, AnnotationMode.DEFAULT)));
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
