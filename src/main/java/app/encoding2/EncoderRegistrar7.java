/*
 * Singleton AnnotationListener that passes two Bindings, numbers 1 and 2 in FieldMode.DEFAULT, for
 * Annotated.class through a_2.r into a_2.C when the class initializes; its encode method always
 * throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar7 implements AnnotationListener {
    public static final EncoderRegistrar7 INSTANCE = new EncoderRegistrar7();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // This cast precedes the throw, so a mismatched context yields ClassCastException
            // instead.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
