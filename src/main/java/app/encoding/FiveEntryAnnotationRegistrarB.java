/*
 * Registers field tags 1 to 5 against FaceMessage, each with FieldEncoding.DEFAULT, once when the
 * class initializes, and exposes one shared INSTANCE as a MessageEncoder. Reading INSTANCE from
 * outside forces that initialization, so every registration is done before use. accept cannot
 * return normally.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class FiveEntryAnnotationRegistrarB implements MessageEncoder {
    public static final FiveEntryAnnotationRegistrarB INSTANCE = new FiveEntryAnnotationRegistrarB();

    static {
        // Tag numbers are consecutive from 1, and each a_2.p result is handed to a_2.C.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(4, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(5, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // The null-message path: a non-AnnotationEvent context throws ClassCastException at
            // the cast, and otherwise throw null raises NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // A non-null message always throws ClassCastException.
        throw new ClassCastException();
    }
}
