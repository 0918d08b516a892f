/*
 * Exposes one shared listener through INSTANCE and uses class initialization to register
 * AnnotationMarker.class twelve times. Each registration wraps a binding number from 1 to 12,
 * always at AnnotationLevel.DEFAULT, in an AnnotationBinding. It passes that with the class to
 * a_2.n and forwards the result directly to a_2.C. All of this runs once, the first time the class
 * is initialized.
 */
package app.annotation;

public final class MarkerRegistrar implements events.AnnotationListener {
    /**
     * The only instance, created in the static block below and assigned before any registration
     * call runs.
     */
    public static final MarkerRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The cast of context happens before the throw, so a null value with a context of another
        // type fails with ClassCastException, not NullPointerException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is set first, so code reached from the a_2 calls below can already use it.
        MarkerRegistrar markerRegistrar = new MarkerRegistrar();
        INSTANCE = markerRegistrar;
        // If any of these calls throws, class initialization fails with
        // ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker3 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker3, new AnnotationBinding(3, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker4 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker4, new AnnotationBinding(4, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker5 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker5, new AnnotationBinding(5, AnnotationLevel.DEFAULT)));
        // Sixth of twelve registrations; each line reuses the same marker class and changes only
        // the binding number, which climbs by one per call.
        Class<AnnotationMarker> annotationMarker6 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker6, new AnnotationBinding(6, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker7 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker7, new AnnotationBinding(7, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker8 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker8, new AnnotationBinding(8, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker9 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker9, new AnnotationBinding(9, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker10 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker10, new AnnotationBinding(10, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker11 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker11, new AnnotationBinding(11, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker12 = AnnotationMarker.class;
        // Last registration, number 12; the sequence covers 1 to 12 with no gaps or repeats.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker12, new AnnotationBinding(12, AnnotationLevel.DEFAULT)));
    }
}
