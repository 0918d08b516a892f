/*
 * Keeps a single listener in INSTANCE and, on first initialization, registers
 * AnnotationMarker.class once, with AnnotationBinding 1 at DEFAULT level, through a_2.n and a_2.C.
 */
package app.annotation;

public final class ExtrusionRegistrar implements events.AnnotationListener {
    public static final ExtrusionRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The context cast precedes the throw, so a mistyped context yields ClassCastException
        // even for a null value.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        ExtrusionRegistrar extrusionRegistrar = new ExtrusionRegistrar();
        INSTANCE = extrusionRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
    }
}
