/*
 * Shared listener instance; loading the class makes a single registration call for AnnotationKind
 * with AnnotationSpec 1 at DEFAULT priority, and handle never returns normally.
 */
package app.annotation;

public final class RegistrarSingle implements events.AnnotationListener {
    public static final RegistrarSingle INSTANCE = new RegistrarSingle();

    static {
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        // Non-null targets throw ClassCastException; null ones throw NullPointerException above.
        throw new ClassCastException();
    }
}
