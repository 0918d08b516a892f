/*
 * Provides a single listener instance in INSTANCE. Class initialization registers
 * AnnotationMarker.class three times, with AnnotationBinding numbers 1 to 3 at
 * AnnotationLevel.DEFAULT, each a_2.n result fed directly into a_2.C.
 */
package app.annotation;

public final class LineRegistrar implements events.AnnotationListener {
    public static final LineRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // Because the cast of context comes first, a null value paired with a context of another
        // type throws ClassCastException rather than NullPointerException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // Assigning INSTANCE first means the registration calls below can already reach the shared
        // instance.
        LineRegistrar lineRegistrar = new LineRegistrar();
        INSTANCE = lineRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker3 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker3, new AnnotationBinding(3, AnnotationLevel.DEFAULT)));
    }
}
