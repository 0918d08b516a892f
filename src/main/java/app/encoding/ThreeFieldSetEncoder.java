/*
 * Holds one AnnotationListener, INSTANCE, registered for ThreeFieldSet. It builds three tags at
 * class load, and its accept throws on every call.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class ThreeFieldSetEncoder implements AnnotationListener {
    public static final ThreeFieldSetEncoder INSTANCE = new ThreeFieldSetEncoder();

    static {
        // Runs once, after INSTANCE, because static initializers follow textual order. Tags 1 to 3
        // share NumberEncoding.DEFAULT.
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(1, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(2, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(3, NumberEncoding.DEFAULT)));
    }

    // Encoding is not supported: a null value fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void accept(Object o, Object obj) {
        if (o == null) {
            // Casting obj ahead of the throw means an obj that is not an AnnotationEvent throws
            // ClassCastException.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
