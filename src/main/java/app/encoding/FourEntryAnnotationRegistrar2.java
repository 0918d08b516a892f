/*
 * Registers field tags 1 to 4 against FaceMessage, all with FieldEncoding.DEFAULT, once at class
 * initialization, and exposes one shared INSTANCE as a MessageEncoder. Reading INSTANCE from
 * outside runs the initializer first. accept never completes normally.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class FourEntryAnnotationRegistrar2 implements MessageEncoder {
    public static final FourEntryAnnotationRegistrar2 INSTANCE = new FourEntryAnnotationRegistrar2();

    static {
        // Tag numbers run 1 to 4, and each a_2.p result is passed directly to a_2.C.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(4, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // The cast throws ClassCastException for a context of another type; a null or
            // AnnotationEvent context reaches throw null, which raises NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Any non-null message throws ClassCastException here.
        throw new ClassCastException();
    }
}
