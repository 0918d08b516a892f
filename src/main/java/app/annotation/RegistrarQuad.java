/*
 * Shared listener singleton whose class initializer issues four registration calls for
 * AnnotationKind, with AnnotationSpec numbers 1 to 4 in ascending order and DEFAULT priority each.
 */
package app.annotation;

public final class RegistrarQuad implements events.AnnotationListener {
    public static final RegistrarQuad INSTANCE = new RegistrarQuad();

    static {
        // These run once per class load, after INSTANCE is assigned, because static initializers
        // execute top to bottom.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(AnnotationKind.class, new AnnotationSpec(4, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void handle(Object target, Object event) {
        // Always throws.
        if (target == null) {
            events.AnnotationEvent context = (events.AnnotationEvent) event;
            throw null;
        }
        // Every non-null target lands here; a null one throws NullPointerException above.
        throw new ClassCastException();
    }
}
