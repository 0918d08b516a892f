/*
 * Defines a singleton listener that, on first class initialization, creates INSTANCE and then
 * makes three a_2.C(a_2.n(...)) calls with AnnotationKind.class and new specs for tags 1, 2 and 3.
 * The accept method always throws.
 */
package app.annotation;

import annotation.AnnotationEvent;
import annotation.AnnotationListener;

public final class AnnotationBinder3B implements AnnotationListener {

    public static final AnnotationBinder3B INSTANCE;
    static {
        INSTANCE = new AnnotationBinder3B();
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
        if (value == null) {
            // Evaluated before the throw. When value is null, a context of some other non-null
            // type fails here with a ClassCastException.
            AnnotationEvent event = (AnnotationEvent) context;
            throw null;
        }
        // All non-null values reach this throw without context being checked.
        throw new ClassCastException();
    }
}
