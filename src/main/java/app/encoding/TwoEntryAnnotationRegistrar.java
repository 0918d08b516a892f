/*
 * Registers field tags 1 and 2 against FaceMessage in its static block and shares one INSTANCE as
 * a MessageEncoder whose accept always throws.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class TwoEntryAnnotationRegistrar implements MessageEncoder {
    public static final TwoEntryAnnotationRegistrar INSTANCE = new TwoEntryAnnotationRegistrar();

    static {
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(1, FieldEncoding.DEFAULT)));
        a_2.C(a_2.p(FaceMessage.class, new ProtobufTag(2, FieldEncoding.DEFAULT)));
    }

    @Override
    public final void accept(Object message, Object context) {
        // The encoded message type is never instantiated, so every call fails
        if (message == null) {
            // A null message reaches this branch: a non-AnnotationEvent context throws
            // ClassCastException at the cast, otherwise throw null gives NullPointerException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // Non-null messages always fail here with ClassCastException.
        throw new ClassCastException();
    }
}
