/*
 * Defines a singleton listener that has one job beyond existing: when the class is first
 * initialized, it creates INSTANCE and then makes fifteen registration calls. Each call wraps
 * AnnotationKind.class and a new AnnotationSpec in a_2.n and passes the result to a_2.C. The calls
 * run in tag order. The accept method never returns normally, so callers get an exception on every
 * path.
 */
package app.annotation;

import annotation.AnnotationEvent;
import annotation.AnnotationListener;

public final class AnnotationBinder14 implements AnnotationListener {

    /**
     * Assigned exactly once, inside the static block, before any registration call runs.
     */
    public static final AnnotationBinder14 INSTANCE;
    static {
        // The static block runs once per class loader, on first use of the class. Both the
        // instance and the fifteen registrations are therefore created together, and only once.
        INSTANCE = new AnnotationBinder14();
        // Registers tags 1 to 15 with the default priority.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        // Every call builds its own AnnotationSpec, and the tag rises by one with each call.
        // Adding a tag means appending another call after the one for tag 15.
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
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(8, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(9, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(10, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(11, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(12, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(13, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(14, AnnotationPriority.DEFAULT)));
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(15, AnnotationPriority.DEFAULT)));
    }

    // Always throws: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // A null value is the only input that reaches the cast of context below.
        if (value == null) {
            // The cast runs before the throw. If value is null and context is a non-null object
            // that is not an AnnotationEvent, the call fails here with a ClassCastException
            // instead of a NullPointerException. A null context passes the cast.
            AnnotationEvent event = (AnnotationEvent) context;
            throw null;
        }
        // Every non-null value ends here, and context is never examined on this path.
        throw new ClassCastException();
    }
}
