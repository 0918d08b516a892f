/*
 * Singleton AnnotationListener that, during class initialization, passes Bindings 1 through 4
 * (FieldMode.DEFAULT) for Annotated.class through a_2.r into a_2.C; encode never writes and always
 * throws.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar8 implements AnnotationListener {
    public static final EncoderRegistrar8 INSTANCE = new EncoderRegistrar8();

    static {
        // The calls run in binding order 1, 2, 3, 4, once per class load, which the first read of
        // INSTANCE can trigger.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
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
