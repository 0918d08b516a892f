/*
 * Singleton AnnotationListener whose class initialization registers one Binding, number 1 in
 * FieldMode.DEFAULT, for Annotated.class through a_2.r and a_2.C; encode always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar6 implements AnnotationListener {
    public static final EncoderRegistrar6 INSTANCE = new EncoderRegistrar6();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // A context that is not an AnnotationEvent fails this cast first, giving
            // ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
