/*
 * Keeps one shared listener in INSTANCE and, during class initialization, registers
 * AnnotationMarker.class seven times. Each registration builds an AnnotationBinding numbered 1
 * through 7 at AnnotationLevel.DEFAULT, passes it with the class to a_2.n, and hands that result
 * straight to a_2.C.
 */
package app.annotation;

public final class FillRegistrar implements events.AnnotationListener {
    public static final FillRegistrar INSTANCE;

    // Never returns: a null value throws a NullPointerException, anything else a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // The context cast executes before the throw, so a null value whose context is not an
        // AnnotationEvent fails with ClassCastException.
        if (value == null) {
            events.AnnotationEvent event = (events.AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
    static {
        // INSTANCE is published before the first registration, so anything those calls reach
        // already finds it set.
        FillRegistrar fillRegistrar = new FillRegistrar();
        INSTANCE = fillRegistrar;
        // Every pair of lines repeats one pattern: the same marker class with the next binding
        // number, starting here at 1 and always at DEFAULT level.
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
        Class<AnnotationMarker> annotationMarker6 = AnnotationMarker.class;
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker6, new AnnotationBinding(6, AnnotationLevel.DEFAULT)));
        Class<AnnotationMarker> annotationMarker7 = AnnotationMarker.class;
        // Seventh and last registration; the numbers run 1 to 7 in ascending order with no gaps,
        // and only the number tells the bindings apart.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(annotationMarker7, new AnnotationBinding(7, AnnotationLevel.DEFAULT)));
    }
}
