/*
 * Registers field tags 1, 2 and 3 against FaceMessage during class initialization and exposes a
 * single shared INSTANCE as a MessageEncoder. Every call to accept throws.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class ThreeEntryAnnotationRegistrar implements MessageEncoder {
    public static final ThreeEntryAnnotationRegistrar INSTANCE = new ThreeEntryAnnotationRegistrar();

    static {
        // Tags are consecutive from 1, all with FieldEncoding.DEFAULT, and each is passed through
        // a_2.p and then a_2.C.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // The cast fails with ClassCastException for a context that is not an AnnotationEvent;
            // otherwise throw null raises NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Reached for every non-null message.
        throw new ClassCastException();
    }
}
