/*
 * Stateless AnnotationListener whose class initialization sets the shared INSTANCE and then passes
 * AnnotationKind.class with AnnotationSpec numbers 1 and 2, both at DEFAULT priority, through
 * a_2.n and a_2.C.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class DoubleRegistrar implements AnnotationListener {

    public static final DoubleRegistrar INSTANCE;

    public DoubleRegistrar () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new DoubleRegistrar ();
        // The two calls run once, in this order, when the class is first initialized.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
    }

}
