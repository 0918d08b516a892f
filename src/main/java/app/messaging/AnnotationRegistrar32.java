/*
 * Passes a single DEFAULT-mode AnnotationRegistration numbered 1 for AnnotationClass through a_2.q
 * and a_2.C during class initialization; the shared INSTANCE's accept always throws.
 */
package app.messaging;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import events.AnnotationEvent;
import events.AnnotationHandler;

public final class AnnotationRegistrar32 implements AnnotationHandler {
    /**
     * Created before the static block, since static initializers run in textual order.
     */
    public static final AnnotationRegistrar32 INSTANCE = new AnnotationRegistrar32();

    static {
        a_2.C(a_2.q(AnnotationClass.class, new AnnotationRegistration(1, AnnotationMode.DEFAULT)));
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
