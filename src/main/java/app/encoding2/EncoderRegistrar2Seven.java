/*
 * Singleton AnnotationListener whose class initialization passes seven Bindings, numbered 1
 * through 7 in FieldMode.DEFAULT, for Annotated.class through a_2.r into a_2.C; encode always
 * throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar2Seven implements AnnotationListener {
    public static final EncoderRegistrar2Seven INSTANCE = new EncoderRegistrar2Seven();

    static {
        // The seven calls run once, in ascending order, when the class first initializes, for
        // instance on first use of INSTANCE.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(5, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(6, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(7, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // A context of another type fails this cast before the throw, giving
            // ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
