/*
 * Stateless AnnotationListener whose class initialization sets the shared INSTANCE and passes
 * AnnotationKind.class with a single AnnotationSpec, number 1 at DEFAULT priority, through a_2.n
 * and then a_2.C.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class SingleRegistrar implements AnnotationListener {

    public static final SingleRegistrar INSTANCE;

    public SingleRegistrar () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new SingleRegistrar ();
        // Runs once, when the class is first initialized.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
    }

}
