/*
 * Exposes a single AnnotationListener, INSTANCE, for ThreeFieldOption. It creates three tags at
 * class load and rejects every value given to accept.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class ThreeFieldOptionEncoder implements AnnotationListener {
    public static final ThreeFieldOptionEncoder INSTANCE = new ThreeFieldOptionEncoder();

    static {
        // Runs once, after INSTANCE is built, in textual order. Tag numbers 1 to 3 all take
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
            // Since obj is cast first, an obj that is not an AnnotationEvent raises
            // ClassCastException before the null throw.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
