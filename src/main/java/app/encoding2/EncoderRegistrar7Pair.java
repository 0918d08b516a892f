/*
 * Singleton AnnotationListener whose class initialization sends Bindings 1 and 2, both
 * FieldMode.DEFAULT, for Annotated.class through a_2.r into a_2.C; encode never produces output
 * and always throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar7Pair implements AnnotationListener {
    public static final EncoderRegistrar7Pair INSTANCE = new EncoderRegistrar7Pair();

    static {
        // Both calls run once, in order, when the class is first initialized, such as on first
        // access to INSTANCE.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
