/*
 * Stateless AnnotationListener that does its work at class initialization: it sets the shared
 * INSTANCE, then passes AnnotationKind.class with five AnnotationSpec values through a_2.n and
 * then a_2.C.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class QuintupleRegistrarA implements AnnotationListener {

    public static final QuintupleRegistrarA INSTANCE;

    public QuintupleRegistrarA () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new QuintupleRegistrarA ();
        // The specs are numbered 1 to 5 in ascending order, all at DEFAULT priority; the static
        // block runs once per class loader, so the sequence is never repeated.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 3, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 4, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 5, AnnotationPriority.DEFAULT ) ) );
    }

}
