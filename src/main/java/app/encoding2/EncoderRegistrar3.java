/*
 * Singleton AnnotationListener: class loading passes Bindings 1 to 3 (FieldMode.DEFAULT) for
 * Annotated.class through a_2.r into a_2.C, and encode always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar3 implements AnnotationListener {
    public static final EncoderRegistrar3 INSTANCE = new EncoderRegistrar3();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // With a null value the context is cast first, so a context that is not an
            // AnnotationEvent fails with ClassCastException before the throw.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
