/*
 * Provides a shared listener instance; class initialization makes seven registration calls against
 * AnnotationKind, covering AnnotationSpec numbers 1 to 7 at DEFAULT priority, while handle exits
 * only by exception.
 */
package app.annotation;

public final class RegistrarSeptet implements events.AnnotationListener {
    public static final RegistrarSeptet INSTANCE = new RegistrarSeptet();

    static {
        // These run once per class load in ascending order, after INSTANCE has been constructed,
        // since static initializers follow textual order.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(4, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(5, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(6, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(7, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            // A null target gets here; the cast throws ClassCastException for a
            // non-AnnotationEvent event, and otherwise throw null raises NullPointerException.
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        // Every non-null target ends here, regardless of event.
        throw new ClassCastException();
    }
}
