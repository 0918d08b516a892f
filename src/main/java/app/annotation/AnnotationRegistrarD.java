/*
 * Listener singleton whose class initialization makes three calls through a_2, for
 * AnnotationMarker 1, 2 and 3 on FieldAnnotation, each at AnnotationLevel.DEFAULT. TypeRegistry
 * registers INSTANCE for DigitalInkResult, and that first read runs the static block.
 */
package app.annotation;

import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class AnnotationRegistrarD implements AnnotationListener {
    public static final AnnotationRegistrarD INSTANCE = new AnnotationRegistrarD();
    static {
        // Executes after INSTANCE is set, following textual order, and only once per class loader.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(1, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(2, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(3, AnnotationLevel.DEFAULT)));
    }
    @Override
    public final void accept(Object registrar, Object data_) {
        if (registrar == null) {
            AnnotationEvent data = (AnnotationEvent) data_;
            throw null;
        }
        throw new ClassCastException();
    }
}
