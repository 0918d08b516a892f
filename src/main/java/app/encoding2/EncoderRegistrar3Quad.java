/*
 * Singleton AnnotationListener that, when its class initializes, sends four Bindings, 1 through 4
 * in FieldMode.DEFAULT, for Annotated.class through a_2.r and a_2.C; encode always throws instead
 * of encoding.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar3Quad implements AnnotationListener {
    public static final EncoderRegistrar3Quad INSTANCE = new EncoderRegistrar3Quad();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // A context of another type fails this cast, so the null case can also end in
            // ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
