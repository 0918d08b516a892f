/*
 * Shared listener singleton; the static block makes three registration calls for AnnotationKind,
 * one each for AnnotationSpec 1, 2 and 3 at DEFAULT priority, and handle has no normal return.
 */
package app.annotation;

public final class RegistrarTripleD implements events.AnnotationListener {
    public static final RegistrarTripleD INSTANCE = new RegistrarTripleD();

    static {
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            // The event cast runs before throw null, so a wrongly typed event yields
            // ClassCastException instead of NullPointerException.
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
