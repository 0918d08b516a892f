/*
 * Singleton AnnotationListener: its class initialization passes Bindings numbered 1, 2 and 3 with
 * FieldMode.DEFAULT for Annotated.class through a_2.r into a_2.C; encode always ends in an
 * exception.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar5 implements AnnotationListener {
    public static final EncoderRegistrar5 INSTANCE = new EncoderRegistrar5();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // The cast happens before the throw, so a context that is not an AnnotationEvent
            // surfaces as ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
