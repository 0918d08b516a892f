/*
 * Stateless AnnotationListener whose class initialization does its work: it builds the shared
 * INSTANCE, then passes AnnotationKind.class with eleven AnnotationSpec values through a_2.n and
 * a_2.C, one nested pair of calls for each spec.
 */
package app.annotation;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import events.AnnotationEvent;
import events.AnnotationListener;

public final class UndecupleRegistrar implements AnnotationListener {

    public static final UndecupleRegistrar INSTANCE;

    public UndecupleRegistrar () {}

    @Override
    public final void accept ( final Object key, final Object event ) {
        if ( key == null ) {
            final AnnotationEvent context = ( AnnotationEvent ) event;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new UndecupleRegistrar ();
        // The specs run from 1 to 11 in ascending order, every one at DEFAULT priority, and the
        // JVM executes this static block once per class loader, so the whole sequence is never
        // repeated on later uses of the class.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 1, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 2, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 3, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 4, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 5, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 6, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 7, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 8, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 9, AnnotationPriority.DEFAULT ) ) );
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 10, AnnotationPriority.DEFAULT ) ) );
        // The last spec is number 11; adding another means appending one more a_2.C(a_2.n(...))
        // line after this one.
        a_2.C( a_2.n ( AnnotationKind.class, new AnnotationSpec ( 11, AnnotationPriority.DEFAULT ) ) );
    }

}
