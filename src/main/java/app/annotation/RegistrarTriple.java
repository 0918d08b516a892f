/*
 * Exposes one shared listener instance; loading the class runs three registration calls against
 * AnnotationKind, for AnnotationSpec numbers 1, 2 and 3, all at DEFAULT priority. Its handle
 * method only ever ends in an exception.
 */
package app.annotation;

public final class RegistrarTriple implements events.AnnotationListener {
    public static final RegistrarTriple INSTANCE = new RegistrarTriple();

    static {
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            // With a null target, an event of another type fails this cast first; otherwise throw
            // null raises NullPointerException.
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
