/*
 * Loading the class passes a single AnnotationSpec, id 1 with DEFAULT priority, through a_2.n and
 * a_2.C for AnnotationKind, and exposes one shared INSTANCE.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoding.AnnotationEvent;
import encoding.AnnotationListener;

public final class AnnotationRegistrarD2 implements AnnotationListener {
    public static final AnnotationRegistrarD2 INSTANCE = new AnnotationRegistrarD2();

    static {
        a_2.C(a_2.n(AnnotationKind.class, new AnnotationSpec(1, AnnotationPriority.DEFAULT)));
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
