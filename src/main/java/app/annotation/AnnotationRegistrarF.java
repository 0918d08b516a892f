/*
 * Listener singleton whose class initialization makes two calls through a_2, for AnnotationMarker
 * 1 and 2 on FieldAnnotation at AnnotationLevel.DEFAULT. TypeRegistry registers INSTANCE for
 * FormatInfo.
 */
package app.annotation;

import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class AnnotationRegistrarF implements AnnotationListener {
    public static final AnnotationRegistrarF INSTANCE = new AnnotationRegistrarF();
    static {
        // Runs once, after INSTANCE is assigned, in textual order.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(1, AnnotationLevel.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(FieldAnnotation.class,
                new AnnotationMarker(2, AnnotationLevel.DEFAULT)));
    }
    @Override
    public final void accept(Object data, Object record) {
        if (data == null) {
            AnnotationEvent event = (AnnotationEvent) record;
            throw null;
        }
        throw new ClassCastException();
    }
}
