/*
 * Stateless AnnotationListener that works at class initialization: it sets the shared INSTANCE,
 * then passes AnnotationKind.class with five AnnotationSpec values through a_2.n and then a_2.C.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class QuintupleRegistrarB implements AnnotationListener {

    public static final QuintupleRegistrarB INSTANCE;

    public QuintupleRegistrarB () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new QuintupleRegistrarB ();
        // The spec numbers here are 1, 2, 4, 5 and 6, in that order, all at DEFAULT priority; like
        // every static block, this one runs once per class loader.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 4, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 5, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 6, AnnotationPriority.DEFAULT ) ) );
    }

}
