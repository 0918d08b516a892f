/*
 * Keeps one shared listener in INSTANCE and, on class initialization, pairs AnnotationMarker.class
 * with AnnotationBinding numbers 1, 2 and 3 at AnnotationLevel.DEFAULT, feeding each a_2.n result
 * into a_2.C.
 */
package app.annotation;

public final class RasterRegistrar implements events.AnnotationListener {
    public static final RasterRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // Since the context cast runs first, a null value with a context that is not an
        // AnnotationEvent throws ClassCastException instead of NullPointerException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is set before registration, so code reached from those calls already sees it.
        RasterRegistrar rasterRegistrar = new RasterRegistrar();
        INSTANCE = rasterRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker3 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker3, new AnnotationBinding(3, AnnotationLevel.DEFAULT)));
    }
}
