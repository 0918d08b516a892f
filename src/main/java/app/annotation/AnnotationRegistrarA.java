/*
 * Listener singleton whose class initialization makes three calls through a_2, for
 * AnnotationMarker 1, 2 and 3 on FieldAnnotation, all at AnnotationLevel.DEFAULT. TypeRegistry
 * registers INSTANCE as the encoder for ModuleStatus, and that first read of INSTANCE is what runs
 * the static block.
 */
package app.annotation;

import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class AnnotationRegistrarA implements AnnotationListener {
    public static final AnnotationRegistrarA INSTANCE = new AnnotationRegistrarA();
    static {
        // Runs after INSTANCE is assigned, because static initializers execute in textual order.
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
