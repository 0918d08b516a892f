/*
 * Defines a singleton listener whose static initializer runs once, on first use of the class. It
 * stores INSTANCE and then makes seven a_2.C(a_2.n(...)) calls, for tags 1 through 7. Each call
 * pairs a new AnnotationSpec with AnnotationKind.class. The accept method throws on every path.
 */
package app.annotation;

import annotation.AnnotationEvent;
import annotation.AnnotationListener;

public final class AnnotationBinder6 implements AnnotationListener {

    /**
     * Assigned once, before the registration calls in the same static block.
     */
    public static final AnnotationBinder6 INSTANCE;
    static {
        INSTANCE = new AnnotationBinder6();
        // Registers tags 1 to 7 with the default priority.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(4, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(5, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(6, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(7, AnnotationPriority.DEFAULT)));
    }

    // Always throws: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            // Because the cast precedes the throw, a null value fails with a ClassCastException
            // whenever context is non-null and not an AnnotationEvent. A null context passes the
            // cast and reaches the NullPointerException.
            AnnotationEvent event = (AnnotationEvent) context;
            throw null;
        }
        // Every non-null value lands here, and context is ignored.
        throw new ClassCastException();
    }
}
