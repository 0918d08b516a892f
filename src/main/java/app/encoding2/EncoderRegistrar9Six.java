/*
 * Singleton AnnotationListener whose static block passes six Bindings, numbers 1 through 6 in
 * FieldMode.DEFAULT, for Annotated.class through a_2.r into a_2.C; encode always throws and writes
 * nothing.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar9Six implements AnnotationListener {
    /**
     * Created before the static block runs, because static field initializers and static blocks
     * execute in source order.
     */
    public static final EncoderRegistrar9Six INSTANCE = new EncoderRegistrar9Six();

    static {
        // Six calls, run once per class load in ascending binding order.
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(5, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(6, FieldMode.DEFAULT)));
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
