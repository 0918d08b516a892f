/*
 * Singleton AnnotationListener that, on class initialization, passes five DEFAULT-mode Bindings
 * numbered 1 to 5 for Annotated.class through a_2.r into a_2.C; encode always throws rather than
 * writing.
 */
package app.encoding2;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;
import encoders.AnnotationEvent;
import encoders.AnnotationListener;

public final class EncoderRegistrar8Five implements AnnotationListener {
    public static final EncoderRegistrar8Five INSTANCE = new EncoderRegistrar8Five();

    static {
        a_2.C(a_2.r(Annotated.class, new Binding(1, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(2, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(3, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(4, FieldMode.DEFAULT)));
        a_2.C(a_2.r(Annotated.class, new Binding(5, FieldMode.DEFAULT)));
    }

    @Override // encoders.AnnotationListener
    public final void encode(Object value, Object context) {
        // Never encodes: null input ends in a NullPointerException, anything else in a ClassCastException
        if (value == null) {
            // Since this cast precedes the throw, a null value with a context of another type
            // fails with ClassCastException instead of NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
