/*
 * Registers field tags 1 and 2 against FaceMessage during class initialization and shares one
 * INSTANCE as a MessageEncoder whose accept always throws.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class TwoEntryAnnotationRegistrarB implements MessageEncoder {
    public static final TwoEntryAnnotationRegistrarB INSTANCE = new TwoEntryAnnotationRegistrarB();

    static {
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // For a null message, the cast rejects a non-AnnotationEvent context with
            // ClassCastException; otherwise throw null raises NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Every non-null message fails with ClassCastException.
        throw new ClassCastException();
    }
}
