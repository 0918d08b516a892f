/*
 * Holds one shared AnnotationListener, INSTANCE, which builds three field tags at class load and
 * rejects every value passed to accept.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class ThreeFieldEncoder implements AnnotationListener {
    public static final ThreeFieldEncoder INSTANCE = new ThreeFieldEncoder();

    static {
        // Runs once, after INSTANCE exists, because static initializers run in textual order. Tags
        // 1 to 3 all use NumberEncoding.DEFAULT.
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
            // Casting obj first means an obj that is not an AnnotationEvent throws
            // ClassCastException before the null is thrown.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
