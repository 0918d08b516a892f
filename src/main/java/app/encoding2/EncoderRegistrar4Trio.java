/*
 * Singleton AnnotationListener whose static block hands Bindings 1 to 3 (FieldMode.DEFAULT) for
 * Annotated.class to a_2.r and each result to a_2.C; encode throws for every input.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar4Trio implements AnnotationListener {
    public static final EncoderRegistrar4Trio INSTANCE = new EncoderRegistrar4Trio();

    static {
        // Each registration call runs exactly once per class load, in ascending binding order.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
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
