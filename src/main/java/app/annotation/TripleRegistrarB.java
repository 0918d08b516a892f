/*
 * Stateless AnnotationListener whose loading triggers the work: the static block sets the shared
 * INSTANCE, then hands AnnotationKind.class with AnnotationSpec numbers 1, 2 and 3, all at DEFAULT
 * priority, through a_2.n into a_2.C.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class TripleRegistrarB implements AnnotationListener {

    public static final TripleRegistrarB INSTANCE;

    public TripleRegistrarB () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TripleRegistrarB ();
        // The calls run in ascending order and only once, when the JVM first initializes this
        // class.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 3, AnnotationPriority.DEFAULT ) ) );
    }

}
