/*
 * Loading the class runs a static block that passes three AnnotationSpec values, ids 1 to 3 with
 * DEFAULT priority, through a_2.n and a_2.C for AnnotationKind. It exposes one shared INSTANCE,
 * whose accept throws on every path.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class AnnotationRegistrarA2 implements AnnotationListener {
    public static final AnnotationRegistrarA2 INSTANCE = new AnnotationRegistrarA2();

    static {
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void accept(Object obj, Object context) {
        // A null obj casts context to AnnotationEvent and then throws NullPointerException; any
        // other obj throws ClassCastException.
        if (obj == null) {
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
