/*
 * Listener singleton whose class initialization makes six calls through a_2, one per
 * AnnotationMarker numbered 1 to 6 on FieldAnnotation, all at AnnotationLevel.DEFAULT.
 * TypeRegistry registers INSTANCE as the encoder for PipelineStage, and that first read of
 * INSTANCE triggers the static block.
 */
package app.annotation;

import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class AnnotationRegistrarE implements AnnotationListener {
    /**
     * Assigned before the static block runs, because static initializers execute in textual order.
     */
    public static final AnnotationRegistrarE INSTANCE = new AnnotationRegistrarE();
    static {
        // The six calls run in order from marker 1 to marker 6, and only once, when the class is
        // first initialized.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(1, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(2, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(3, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(4, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(5, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(6, AnnotationLevel.DEFAULT)));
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
