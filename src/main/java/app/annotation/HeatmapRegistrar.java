/*
 * Holds one listener in INSTANCE. Class initialization makes a single registration:
 * AnnotationMarker.class with AnnotationBinding 1 at DEFAULT level, via a_2.n then a_2.C.
 */
package app.annotation;

public final class HeatmapRegistrar implements events.AnnotationListener {
    public static final HeatmapRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // With a null value, a context that is not an AnnotationEvent throws ClassCastException
        // from this cast before the throw below is reached.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        HeatmapRegistrar heatmapRegistrar = new HeatmapRegistrar();
        INSTANCE = heatmapRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
    }
}
