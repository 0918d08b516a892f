/*
 * Listener singleton whose class initialization makes three calls through a_2, for
 * AnnotationMarker 1, 2 and 3 on FieldAnnotation at AnnotationLevel.DEFAULT. TypeRegistry
 * registers INSTANCE as the encoder for StartEvent, and that read triggers the initialization.
 */
package app.annotation;

import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class AnnotationRegistrarC implements AnnotationListener {
    public static final AnnotationRegistrarC INSTANCE = new AnnotationRegistrarC();
    static {
        // Runs once, after INSTANCE is assigned, since static initializers execute in textual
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
