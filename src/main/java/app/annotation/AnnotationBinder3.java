/*
 * Defines a singleton listener whose static initializer stores INSTANCE and then makes three
 * registration calls, for tags 1 to 3, once per class loader. The accept method never completes
 * normally.
 */
package app.annotation;

import annotation.AnnotationEvent;
import annotation.AnnotationListener;

public final class AnnotationBinder3 implements AnnotationListener {

    public static final AnnotationBinder3 INSTANCE;
    static {
        INSTANCE = new AnnotationBinder3();
        // Registers tags 1 to 3 with the default priority.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
    }

    // Always throws: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // This branch is taken only for a null value.
        if (value == null) {
            // The cast happens before the throw. A non-null context that is not an AnnotationEvent
            // turns this path into a ClassCastException.
            AnnotationEvent event = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
