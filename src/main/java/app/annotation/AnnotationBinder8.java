/*
 * Defines a singleton listener whose static initializer makes nine registration calls once, on
 * first class use. Each call passes AnnotationKind.class and a new AnnotationSpec through a_2.n
 * and then a_2.C. The tags run from 1 to 9, and each is paired with AnnotationPriority.DEFAULT.
 * The accept method ends in an exception for every input.
 */
package app.annotation;

import annotation.AnnotationEvent;
import annotation.AnnotationListener;

public final class AnnotationBinder8 implements AnnotationListener {

    /**
     * Set once in the static block, ahead of the nine registration calls.
     */
    public static final AnnotationBinder8 INSTANCE;
    static {
        INSTANCE = new AnnotationBinder8();
        // Registers tags 1 to 9 with the default priority.
        com.mapbox.mapboxsdk.plugins.annotation.a_2.C(com.mapbox.mapboxsdk.plugins.annotation.a_2.n(
                AnnotationKind.class,
                new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        // Each AnnotationSpec is constructed fresh, and the tag increases by one per call in
        // source order.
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
    }

    // Always throws: a null value fails with a NullPointerException, any other with a ClassCastException.
    @Override
    public final void accept(Object value, Object context) {
        // Only a null value takes this branch.
        if (value == null) {
            // The cast is evaluated first. A null value paired with a non-null context that is not
            // an AnnotationEvent therefore fails here with a ClassCastException, not a
            // NullPointerException.
            AnnotationEvent event = (AnnotationEvent) context;
            throw null;
        }
        // Reached for every non-null value, whatever context holds.
        throw new ClassCastException();
    }
}
