/*
 * Single shared listener; class initialization runs three registration calls against
 * AnnotationKind for AnnotationSpec 1, 2 and 3, each at DEFAULT priority, and handle ends every
 * call with an exception.
 */
package app.annotation;

public final class RegistrarTripleB implements events.AnnotationListener {
    public static final RegistrarTripleB INSTANCE = new RegistrarTripleB();

    static {
        // The calls execute in order 1 to 3, after INSTANCE has been constructed.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            // Reached only for a null target; the cast rejects events of other types with
            // ClassCastException.
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
