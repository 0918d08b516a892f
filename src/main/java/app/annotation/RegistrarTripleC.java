/*
 * Provides a shared listener instance; loading the class performs three registration calls,
 * AnnotationSpec 1 to 3 with DEFAULT priority for AnnotationKind, and handle only exits by
 * throwing.
 */
package app.annotation;

public final class RegistrarTripleC implements events.AnnotationListener {
    public static final RegistrarTripleC INSTANCE = new RegistrarTripleC();

    static {
        // Static initializers run top to bottom, so INSTANCE exists before the first of these
        // calls.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        // Any non-null target throws ClassCastException here.
        throw new ClassCastException();
    }
}
