/*
 * Loading the class runs a static block that passes fourteen AnnotationSpec values, ids 1 to 14 in
 * ascending order and all with DEFAULT priority, through a_2.n and a_2.C for AnnotationKind. The
 * single shared INSTANCE serves as the AnnotationListener, and its accept never returns normally.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class AnnotationRegistrarB2 implements AnnotationListener {
    public static final AnnotationRegistrarB2 INSTANCE = new AnnotationRegistrarB2();

    static {
        // Each id gets its own pair of calls, and they run once per class load, in the order
        // written.
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(4, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(5, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(6, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(7, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(8, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(9, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(10, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(11, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(12, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(13, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(14, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void accept(Object obj, Object context) {
        // A null obj casts context to AnnotationEvent and then throws NullPointerException, so a
        // context of another type fails first with ClassCastException; a non-null obj always
        // throws ClassCastException.
        if (obj == null) {
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
