/*
 * Keeps one listener in INSTANCE. On class initialization it registers AnnotationMarker.class
 * twice, with bindings 1 and 2 at AnnotationLevel.DEFAULT, through a_2.n then a_2.C.
 */
package app.annotation;

public final class CircleRegistrar implements events.AnnotationListener {
    public static final CircleRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The cast of context runs first, so a context of another type turns the null case into
        // ClassCastException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is assigned before registration begins.
        CircleRegistrar circleRegistrar = new CircleRegistrar();
        INSTANCE = circleRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
    }
}
