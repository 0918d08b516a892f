/*
 * Stateless AnnotationListener that acts when its class is first initialized: it sets the shared
 * INSTANCE, then passes AnnotationKind.class with six AnnotationSpec values through a_2.n and
 * a_2.C, one pair of calls per spec.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class SextupleRegistrar implements AnnotationListener {

    public static final SextupleRegistrar INSTANCE;

    public SextupleRegistrar () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SextupleRegistrar ();
        // The specs are numbered 1 to 6 in ascending order, all with DEFAULT priority; the whole
        // sequence runs once, during class initialization, never on later use.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 3, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 4, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 5, AnnotationPriority.DEFAULT ) ) );
        // Adding or removing a spec means adding or removing one whole a_2.C(a_2.n(...)) line
        // here.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 6, AnnotationPriority.DEFAULT ) ) );
    }

}
