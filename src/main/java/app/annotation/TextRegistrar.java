/*
 * Keeps a single listener in INSTANCE and registers AnnotationMarker.class once, with
 * AnnotationBinding 1 at DEFAULT level, through a_2.n then a_2.C during class initialization.
 */
package app.annotation;

public final class TextRegistrar implements events.AnnotationListener {
    public static final TextRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // A context of another type makes this cast throw ClassCastException before the null throw
        // is reached.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        TextRegistrar textRegistrar = new TextRegistrar();
        INSTANCE = textRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
    }
}
