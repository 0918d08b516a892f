/*
 * Loading the class runs a static block that passes three AnnotationSpec values, ids 3 to 5 with
 * DEFAULT priority, through a_2.n and a_2.C for AnnotationKind. One shared INSTANCE is exposed as
 * the AnnotationListener.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class AnnotationRegistrarF2 implements AnnotationListener {
    public static final AnnotationRegistrarF2 INSTANCE = new AnnotationRegistrarF2();

    static {
        // Unlike the other registrars, this set starts at id 3 rather than 1.
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(3, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(4, AnnotationPriority.DEFAULT)));
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(5, AnnotationPriority.DEFAULT)));
    }

    @Override
    public final void accept(Object obj, Object context) {
        // Both branches throw; a null obj first casts context to AnnotationEvent.
        if (obj == null) {
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
