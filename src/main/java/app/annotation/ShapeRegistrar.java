/*
 * Holds a single listener in INSTANCE and, when the class is initialized, registers
 * AnnotationMarker.class four times. The bindings are numbered 1 to 4, all at
 * AnnotationLevel.DEFAULT, and each goes through a_2.n with its result passed directly to a_2.C.
 */
package app.annotation;

public final class ShapeRegistrar implements events.AnnotationListener {
    public static final ShapeRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The cast of context executes before the throw, so a null value with a mistyped context
        // surfaces as ClassCastException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is assigned before the first registration call.
        ShapeRegistrar shapeRegistrar = new ShapeRegistrar();
        INSTANCE = shapeRegistrar;
        // A throw from any call here fails class initialization, so every later use of the class
        // fails too.
        Class<AnnotationMarker> annotationMarker = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker, new AnnotationBinding(1, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker2 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker2, new AnnotationBinding(2, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker3 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker3, new AnnotationBinding(3, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker4 = AnnotationMarker.class;
        // Fourth and last registration; the numbers ascend 1 to 4 with the marker class unchanged.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker4, new AnnotationBinding(4, AnnotationLevel.DEFAULT)));
    }
}
