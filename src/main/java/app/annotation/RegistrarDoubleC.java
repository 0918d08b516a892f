/*
 * Singleton listener whose loading triggers two registration calls on AnnotationKind, for
 * AnnotationSpec 1 and 2 at DEFAULT priority; handle has no path that returns.
 */
package app.annotation;

public final class RegistrarDoubleC implements events.AnnotationListener {
    public static final RegistrarDoubleC INSTANCE = new RegistrarDoubleC();

    static {
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        // Non-null targets reach this ClassCastException without looking at event.
        throw new ClassCastException();
    }
}
