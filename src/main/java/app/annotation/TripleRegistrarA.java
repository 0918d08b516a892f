/*
 * Stateless AnnotationListener whose class initialization does the work: it builds the one shared
 * INSTANCE, then passes AnnotationKind.class and three AnnotationSpec values, numbered 1 to 3 and
 * all with DEFAULT priority, through a_2.n and a_2.C in that order.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class TripleRegistrarA implements AnnotationListener {

    public static final TripleRegistrarA INSTANCE;

    public TripleRegistrarA () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TripleRegistrarA ();
        // A static block runs once per class loader, on first use of the class, so these three
        // calls are never repeated.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 3, AnnotationPriority.DEFAULT ) ) );
    }

}
