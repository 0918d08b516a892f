/*
 * Supplies a shared AnnotationListener, INSTANCE, for ThreeFieldMap. It sets up three tags when
 * loaded and throws from accept for any input.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class ThreeFieldMapEncoder implements AnnotationListener {
    public static final ThreeFieldMapEncoder INSTANCE = new ThreeFieldMapEncoder();

    static {
        // Executes once at class initialization, following INSTANCE in textual order. Tags 1, 2
        // and 3 each use NumberEncoding.DEFAULT.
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
            // obj is cast before the null is thrown, so a mistyped obj surfaces as
            // ClassCastException.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
