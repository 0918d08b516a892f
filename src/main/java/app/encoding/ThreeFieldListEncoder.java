/*
 * Keeps a single AnnotationListener, INSTANCE, registered for ThreeFieldList. It creates three
 * tags at class load, and its accept throws for every value.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class ThreeFieldListEncoder implements AnnotationListener {
    public static final ThreeFieldListEncoder INSTANCE = new ThreeFieldListEncoder();

    static {
        // Runs once when the class initializes, after INSTANCE, and builds tags 1 to 3, each with
        // NumberEncoding.DEFAULT.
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
            // Because obj is cast before the throw, an obj that is not an AnnotationEvent produces
            // ClassCastException.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
