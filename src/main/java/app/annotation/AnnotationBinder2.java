/*
 * Defines a singleton listener whose static initializer creates INSTANCE and then makes two
 * registration calls, for tags 1 and 2, exactly once. The accept method throws for any input.
 */
package app.annotation;

import annotation.AnnotationEvent;
import annotation.AnnotationListener;

public final class AnnotationBinder2 implements AnnotationListener {

    public static final AnnotationBinder2 INSTANCE;
    static {
        INSTANCE = new AnnotationBinder2();
        // Registers tags 1 and 2 with the default priority.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
    }

    // Always throws: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            // The cast runs before the throw, so a null value with a non-null, non-AnnotationEvent
            // context fails with a ClassCastException instead.
            AnnotationEvent event = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
