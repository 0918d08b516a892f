/*
 * Registers field tags 1 to 4 against FaceMessage, all with FieldEncoding.DEFAULT, once at class
 * initialization, and exposes one shared INSTANCE as a MessageEncoder. Reading INSTANCE from
 * outside forces that initialization first. accept always throws.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class FourEntryAnnotationRegistrar implements MessageEncoder {
    public static final FourEntryAnnotationRegistrar INSTANCE = new FourEntryAnnotationRegistrar();

    static {
        // Each a_2.p result goes straight to a_2.C, with tag numbers running 1 to 4.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(4, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // A context that is not an AnnotationEvent fails this cast with ClassCastException; a
            // null or matching context reaches throw null, which raises NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Any non-null message throws ClassCastException here.
        throw new ClassCastException();
    }
}
