/*
 * Keeps one listener in INSTANCE and, when the class is first initialized, registers
 * AnnotationMarker.class four times. Bindings are numbered 1 to 4 at AnnotationLevel.DEFAULT, and
 * each goes through a_2.n with the result passed directly to a_2.C.
 */
package app.annotation;

public final class ClusterRegistrar implements events.AnnotationListener {
    public static final ClusterRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The cast of context is evaluated first, so a null value with a mistyped context ends in
        // ClassCastException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is assigned before the first registration call.
        ClusterRegistrar clusterRegistrar = new ClusterRegistrar();
        INSTANCE = clusterRegistrar;
        // A throw from any of these calls fails class initialization for good.
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker3 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker3, new AnnotationBinding(3, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker4 = AnnotationMarker.class;
        // Fourth and final registration; only the number changes from call to call.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker4, new AnnotationBinding(4, AnnotationLevel.DEFAULT)));
    }
}
