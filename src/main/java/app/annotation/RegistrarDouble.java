/*
 * Singleton listener; loading the class registers AnnotationSpec 1 and 2 at DEFAULT priority for
 * AnnotationKind through two nested static calls, and handle never returns normally.
 */
package app.annotation;

public final class RegistrarDouble implements events.AnnotationListener {
    public static final RegistrarDouble INSTANCE = new RegistrarDouble();

    static {
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            // The cast is still checked, so a non-AnnotationEvent event raises ClassCastException
            // before throw null is reached.
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        throw new ClassCastException();
    }
}
