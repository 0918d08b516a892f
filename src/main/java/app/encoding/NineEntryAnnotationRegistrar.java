/*
 * Registers nine field tags, numbered 1 to 9, against FaceMessage in the static block, and exposes
 * one shared INSTANCE as a MessageEncoder. Because reading INSTANCE from outside triggers class
 * initialization, all nine registrations have run before a caller can use the encoder. accept
 * never returns normally, whatever it is given.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class NineEntryAnnotationRegistrar implements MessageEncoder {
    public static final NineEntryAnnotationRegistrar INSTANCE = new NineEntryAnnotationRegistrar();

    static {
        // Each line wraps a ProtobufTag with FieldEncoding.DEFAULT, passes it with
        // FaceMessage.class to a_2.p, and passes the result to a_2.C; the numbers run 1 through 9
        // without gaps.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(4, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(5, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(6, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(7, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(8, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(9, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // Null message: a context that is null or an AnnotationEvent gets through the cast and
            // throw null raises NullPointerException; any other type throws ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Non-null messages always end here with ClassCastException.
        throw new ClassCastException();
    }
}
