/*
 * Registers field tags 1, 2 and 3 against FaceMessage during class initialization and exposes one
 * shared INSTANCE as a MessageEncoder. accept throws for every argument.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class ThreeEntryAnnotationRegistrarC implements MessageEncoder {
    public static final ThreeEntryAnnotationRegistrarC INSTANCE = new ThreeEntryAnnotationRegistrarC();

    static {
        // Each tag uses FieldEncoding.DEFAULT and passes through a_2.p into a_2.C.
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(3, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // If context is null or an AnnotationEvent, the cast succeeds and throw null raises
            // NullPointerException; any other type throws ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Every non-null message leads here.
        throw new ClassCastException();
    }
}
