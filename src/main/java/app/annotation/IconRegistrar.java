/*
 * Holds one shared listener in INSTANCE. On class initialization it registers
 * AnnotationMarker.class four times, with binding numbers 1 to 4 at AnnotationLevel.DEFAULT, each
 * a_2.n result going straight to a_2.C.
 */
package app.annotation;

public final class IconRegistrar implements events.AnnotationListener {
    public static final IconRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The context cast runs before the throw, so a null value with a non-AnnotationEvent
        // context fails with ClassCastException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is set first, so the registrations below can already reach it.
        IconRegistrar iconRegistrar = new IconRegistrar();
        INSTANCE = iconRegistrar;
        // If any of these calls throws, class initialization fails, and later access to the class
        // fails as well.
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker3 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker3, new AnnotationBinding(3, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker4 = AnnotationMarker.class;
        // Last registration, number 4; the sequence ascends without gaps.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker4, new AnnotationBinding(4, AnnotationLevel.DEFAULT)));
    }
}
