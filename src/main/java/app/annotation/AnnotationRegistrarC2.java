/*
 * Loading the class runs a static block that passes four AnnotationSpec values, ids 1 to 4 with
 * DEFAULT priority, through a_2.n and a_2.C for AnnotationKind. One shared INSTANCE is exposed as
 * the AnnotationListener.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class AnnotationRegistrarC2 implements AnnotationListener {
    public static final AnnotationRegistrarC2 INSTANCE = new AnnotationRegistrarC2();

    static {
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(2, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(4, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void accept(Object obj, Object context) {
        // Every path throws: a null obj raises NullPointerException after casting context to
        // AnnotationEvent, and any other obj raises ClassCastException.
        if (obj == null) {
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
