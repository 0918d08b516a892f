/*
 * Listener singleton whose class initialization makes three calls through a_2, for
 * AnnotationMarker 1, 2 and 3 on FieldAnnotation, all at AnnotationLevel.DEFAULT. TypeRegistry
 * registers INSTANCE as the encoder for TensorShape, and that read is what first initializes the
 * class.
 */
package app.annotation;

import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class AnnotationRegistrarG implements AnnotationListener {
    public static final AnnotationRegistrarG INSTANCE = new AnnotationRegistrarG();
    static {
        // Executes once, after INSTANCE has been set, since static initializers run in textual
        // order.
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
