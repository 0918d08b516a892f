/*
 * Exposes one shared listener through INSTANCE. When the class is first initialized, it pairs
 * AnnotationMarker.class with AnnotationBinding numbers 1, 2 and 3 at AnnotationLevel.DEFAULT,
 * passing each a_2.n result straight to a_2.C.
 */
package app.annotation;

public final class SymbolRegistrar implements events.AnnotationListener {
    public static final SymbolRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The context cast runs before the throw, so a null value with a context that is not an
        // AnnotationEvent ends in ClassCastException instead.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is set before any registration call, so code reached from those calls already
        // sees it assigned.
        SymbolRegistrar symbolRegistrar = new SymbolRegistrar();
        INSTANCE = symbolRegistrar;
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker3 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker3, new AnnotationBinding(3, AnnotationLevel.DEFAULT)));
    }
}
