/*
 * Singleton AnnotationListener that, on class initialization, hands Bindings 1, 2 and 3 (all
 * FieldMode.DEFAULT) for Annotated.class to a_2.r and the results to a_2.C; encode always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar4 implements AnnotationListener {
    public static final EncoderRegistrar4 INSTANCE = new EncoderRegistrar4();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // The context cast runs before the throw, so a non-AnnotationEvent context turns a
            // null value into ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
