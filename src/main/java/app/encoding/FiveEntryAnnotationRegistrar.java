/*
 * Registers field tags 1 to 5 against FaceMessage, each with FieldEncoding.DEFAULT, in the static
 * block, and exposes one shared INSTANCE as a MessageEncoder. Reading INSTANCE from outside first
 * runs the class initializer, so those registrations are already done. accept cannot complete
 * normally.
 */
package app.encoding;

import com.mapbox.mapboxsdk.plugins.annotation.a_2;

import encoders.AnnotationEvent;
import encoders.MessageEncoder;

public final class FiveEntryAnnotationRegistrar implements MessageEncoder {
    public static final FiveEntryAnnotationRegistrar INSTANCE = new FiveEntryAnnotationRegistrar();

    static {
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
            // With a null message, a context that is null or an AnnotationEvent passes the cast
            // and throw null raises NullPointerException, while any other context throws
            // ClassCastException.
            AnnotationEvent annotationEvent = (AnnotationEvent) context;
            throw null;
        }
        // A non-null message always ends with ClassCastException.
        throw new ClassCastException();
    }
}
