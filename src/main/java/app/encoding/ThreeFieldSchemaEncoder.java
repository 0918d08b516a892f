/*
 * Exposes a single AnnotationListener, INSTANCE, paired with ThreeFieldSchema. It sets up three
 * tags when the class loads and throws on every accept call.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class ThreeFieldSchemaEncoder implements AnnotationListener {
    public static final ThreeFieldSchemaEncoder INSTANCE = new ThreeFieldSchemaEncoder();

    static {
        // Runs after INSTANCE is assigned, in textual order. Tag numbers 1, 2, 3 each use
        // NumberEncoding.DEFAULT, and the a_2.C results are not kept.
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
            // The cast runs before the throw, so a non-AnnotationEvent obj fails with
            // ClassCastException instead.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
