/*
 * Singleton AnnotationListener: initializing the class feeds Bindings 1, 2 and 3, each
 * FieldMode.DEFAULT, for Annotated.class through a_2.r into a_2.C, while encode rejects every
 * value by throwing.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar2 implements AnnotationListener {
    /**
     * INSTANCE is constructed before the static block below runs, since static initializers
     * execute in source order.
     */
    public static final EncoderRegistrar2 INSTANCE = new EncoderRegistrar2();

    static {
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
