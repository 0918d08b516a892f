/*
 * Provides one listener through INSTANCE and, on class initialization, registers
 * AnnotationMarker.class twice, with bindings 1 and 2 at AnnotationLevel.DEFAULT, via a_2.n then
 * a_2.C.
 */
package app.annotation;

public final class TrackRegistrar implements events.AnnotationListener {
    public static final TrackRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // Since the context cast runs first, a context that is not an AnnotationEvent throws
        // ClassCastException even when the value is null.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is set before registration, so code reached from those calls sees it.
        TrackRegistrar trackRegistrar = new TrackRegistrar();
        INSTANCE = trackRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
    }
}
