/*
 * Stateless AnnotationListener whose static block sets the shared INSTANCE and then passes
 * AnnotationKind.class with AnnotationSpec numbers 1, 2 and 3, each at DEFAULT priority, through
 * a_2.n into a_2.C.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class TripleRegistrarD implements AnnotationListener {

    public static final TripleRegistrarD INSTANCE;

    public TripleRegistrarD () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TripleRegistrarD ();
        // The three calls run once, in this order, on first use of the class.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 3, AnnotationPriority.DEFAULT ) ) );
    }

}
