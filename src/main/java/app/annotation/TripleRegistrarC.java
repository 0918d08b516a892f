/*
 * Stateless AnnotationListener that works through its static block: the block sets the shared
 * INSTANCE, then hands AnnotationKind.class with AnnotationSpec numbers 1 to 3, each at DEFAULT
 * priority, through a_2.n into a_2.C.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class TripleRegistrarC implements AnnotationListener {

    public static final TripleRegistrarC INSTANCE;

    public TripleRegistrarC () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new TripleRegistrarC ();
        // These three calls run once, in ascending order, on the first use of the class.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 3, AnnotationPriority.DEFAULT ) ) );
    }

}
