/*
 * Registers field tags 1 to 3 against FaceMessage, each with FieldEncoding.DEFAULT, in the static
 * block, and exposes a single shared INSTANCE as a MessageEncoder. Its accept throws on every
 * call.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class ThreeEntryAnnotationRegistrarB implements MessageEncoder {
    public static final ThreeEntryAnnotationRegistrarB INSTANCE = new ThreeEntryAnnotationRegistrarB();

    static {
        // Each ProtobufTag goes with FaceMessage.class into a_2.p, and the result goes into a_2.C.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // A null message brings control here: the cast throws ClassCastException unless
            // context is null or an AnnotationEvent, and otherwise throw null raises
            // NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Non-null messages always fail here.
        throw new ClassCastException();
    }
}
