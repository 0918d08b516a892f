/*
 * Provides one shared AnnotationListener, INSTANCE, for SevenFieldRecord. It builds seven tags
 * when the class loads, and its accept ends in an exception for every input.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class SevenFieldEncoder implements AnnotationListener {
    public static final SevenFieldEncoder INSTANCE = new SevenFieldEncoder();

    static {
        // Executes once at class initialization, after INSTANCE is created, because static code
        // runs in textual order. Tags are numbered 1 through 7 in sequence, all with
        // NumberEncoding.DEFAULT, and the value returned by each a_2.C call is discarded.
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(1, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(2, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(3, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(4, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(5, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(6, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(7, NumberEncoding.DEFAULT)));
    }

    // Encoding is not supported: a null value fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void accept(Object o, Object obj) {
        if (o == null) {
            // When o is null, obj is cast first, so a non-null obj of another type raises
            // ClassCastException rather than the NullPointerException below.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
