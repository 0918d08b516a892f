/*
 * Shared listener singleton; loading the class makes two registration calls for AnnotationKind
 * with AnnotationSpec 1 and 2 at DEFAULT priority, and handle has no normal return.
 */
package app.annotation;

public final class RegistrarDoubleD implements events.AnnotationListener {
    public static final RegistrarDoubleD INSTANCE = new RegistrarDoubleD();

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
        // Any non-null target throws ClassCastException; only a null one reaches the cast above.
        throw new ClassCastException();
    }
}
