/*
 * Offers one shared AnnotationListener, INSTANCE, used for TwelveFieldRecord. It builds twelve
 * field tags when the class first loads, and its accept never returns normally: every call ends in
 * an exception.
 */
package app.encoding;

import app.events.AnnotationEvent;
import app.events.AnnotationListener;
import com.mapbox.mapboxsdk.plugins.annotation.a_2;

public final class TwelveFieldEncoder implements AnnotationListener {
    public static final TwelveFieldEncoder INSTANCE = new TwelveFieldEncoder();

    static {
        // Executes once during class initialization, after INSTANCE has been assigned, since
        // static initializers run in the order written. Tags are numbered 1 through 12
        // consecutively, all with NumberEncoding.DEFAULT, and nothing keeps the a_2.C return
        // values.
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
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(8, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(9, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(10, NumberEncoding.DEFAULT)));
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(11, NumberEncoding.DEFAULT)));
        // Tag 12 is the last one built; a thirteenth field would need another a_2.C call after
        // this one.
        a_2.C(a_2.p(FieldTag.class,
                new ProtobufTag(12, NumberEncoding.DEFAULT)));
    }

    // Encoding is not supported: a null value fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void accept(Object o, Object obj) {
        if (o == null) {
            // With o null, obj is cast before the throw, so an obj of another type yields
            // ClassCastException rather than NullPointerException.
            AnnotationEvent event = (AnnotationEvent) obj;
            throw null;
        }
        throw new ClassCastException();
    }
}
