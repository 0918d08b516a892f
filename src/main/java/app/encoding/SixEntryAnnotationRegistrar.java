/*
 * Registers six field tags, numbered 1 to 6, against FaceMessage once, when the class is first
 * initialized, and exposes one shared INSTANCE as a MessageEncoder. Reading INSTANCE from outside
 * triggers that initialization, so the registrations have run before any caller holds the encoder.
 * accept never returns normally.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class SixEntryAnnotationRegistrar implements MessageEncoder {
    public static final SixEntryAnnotationRegistrar INSTANCE = new SixEntryAnnotationRegistrar();

    static {
        // Each tag pairs a consecutive number with FieldEncoding.DEFAULT, and each a_2.p result is
        // handed straight to a_2.C.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(4, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(5, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(6, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // If context is null or an AnnotationEvent, the cast passes and throw null raises
            // NullPointerException; any other context fails the cast with ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Every non-null message ends here with ClassCastException.
        throw new ClassCastException();
    }
}
